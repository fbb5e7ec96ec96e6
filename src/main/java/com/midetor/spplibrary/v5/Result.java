package com.midetor.spplibrary.v5;

/**
 * Outcome of a request: a status, optional data and a reason that only error() can set.
 */
public class Result<Data, Reason> {

	private final ResultStatus mStatus;
	private final Reason mReason;
	private final Data mData;

	/**
	 * Return a Result with a status of Success.
	 * @param data the associated data in the result
	 * @param <Data> the type of data
	 * @param <Reason> the type of reason
	 * @return the constructed result
	 */
	public static <Data, Reason> Result<Data, Reason> success(final Data data) {
		return new Result<>(ResultStatus.SUCCESS, data);
	}

	/**
	 * Return a Result with a status of Fail.
	 * @param error the associated error in the result
	 * @param data the associated data in the result
	 * @param <Data> the type of data
	 * @param <Reason> the type of reason
	 * @return the constructed result
	 */
	public static <Data, Reason> Result<Data, Reason> error(final Data data, final Reason error) {
		// Data comes first and the reason second, the reverse of the method's parameter docs.
		return new Result<>(ResultStatus.FAIL, data, error);
	}

	/**
	 * Return a Result with a status of InProgress.
	 * @param data the associated data in the result
	 * @param <Data> the type of data
	 * @param <Reason> the type of reason
	 * @return the constructed result
	 */
	public static <Data, Reason> Result<Data, Reason> inProgress(final Data data) {
		return new Result<>(ResultStatus.IN_PROGRESS, data);
	}

	/**
	 * Construct a status (with potentially an error or data).
	 * @param status the status of the request
	 * @param data The associated data
	 * @param error The associated error
	 */
	private Result(final ResultStatus status, final Data data, final Reason error) {
		this.mStatus = status;
		this.mReason = error;
		this.mData = data;
	}

	/**
	 * Construct a status(with potentially data)
	 * @param status the status of the request
	 * @param data The associated data
	 */
	private Result(final ResultStatus status, final Data data){
		mStatus = status;
		mReason = null;
		mData = data;
	}

	public ResultStatus getStatus() {
		return mStatus;
	}

	public Data getData() {
		return mData;
	}

	/**
	 * Null unless built by error(), and even then it is whatever was passed, possibly null.
	 */
	public Reason getReason() {
		return mReason;
	}

	@Override
	public String toString() {
		return "Result{" +
				"status=" + mStatus +
				", reason=" + mReason +
				", data=" + mData +
				'}';
	}
}
