package io.mimi.sdk.core

import retrofit2.Response

sealed class MimiCoreException(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause) {

    /** Catch all type for errors we don't know yet how to handle explicitly */
    class Generic(message: String? = null, cause: Throwable? = null) :
        MimiCoreException(message, cause)

    class Timeout(message: String? = null, cause: Throwable? = null) : MimiCoreException(message, cause)

    /** Used to tag all Mimi sdk backend ( http )server response errors */
    open class ServerResponse(response: Response<*>) :
        MimiCoreException(message = response.errorBody()?.string()) {
        enum class Type {
            SERVER,
            CLIENT,
            EXPIRED_SDK
        }

        /** The status code of the http request */
        val status = response.code()
        val type by lazy {
            // 410 is tested before the 4xx range, so an expired SDK is never reported as CLIENT;
            // statuses outside 400..599 give null.
            if (status == 410)
                Type.EXPIRED_SDK
            else if (status in 400..499)
                Type.CLIENT
            else if (status in 500..599)
                Type.SERVER
            else
                null
        }
    }

    /** Type of response we expect from our sdk backend */
    class MimiErrorResponse(response: Response<*>) : ServerResponse(response) {

        /** @return the error response as an error details object */
        val errorDetails: ServerError? by lazy {
            // Null when the response had no error body; a body that is not a ServerError JSON
            // object makes the parse fail.
            message?.let { getErrorDetailsAdapter().fromJson(it) }
        }
    }

    class OAuth2Response(response: Response<*>) : ServerResponse(response) {

        /** @return the error response as an error details object */
        val errorDetails: OAuth2Error? by lazy {
            // Same as MimiErrorResponse, but parsed as an OAuth2 error with error and
            // error_description fields.
            message?.let { getOAuth2ErrorDetailsAdapter().fromJson(it) }
        }
    }

    class MimiSDKExpiredException(message: String? = null, cause: Throwable? = null):
        MimiCoreException(message, cause)
}
