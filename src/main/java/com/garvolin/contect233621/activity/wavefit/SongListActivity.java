/*
 * Shows the song list stored on a connected playback device and uploads new audio files to it. The
 * list comes in two parts, a header part and then a name part. Their chunks are written to cache
 * files on a single write thread and parsed into the adapter there. An upload picks a file,
 * transcodes it to a .aac file, generates a .rtk transfer file beside it, queries the device,
 * enters transfer mode and hands the file to the transfer engine, with device reports driving each
 * step. Deleting sends one request per checked song, each success report triggering the next,
 * while the flags isTransCoding, isProcessing and isDone, set through changeState, decide what the
 * back key and buttons do.
 */
package com.garvolin.contect233621.activity.wavefit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalravik.android.common.media.lib.FFAudioConvertTool;
import com.dalravik.android.common.media.lib.TranscodingListener;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.SongAdapter;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivitySongListBinding;
import com.garvolin.contect233621.util.LocalPlaybackDataPool;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.FileUtils;
import com.garvolin.library.util.StatusBarColorUtil;
import com.garvolin.library.util.ToastUtil;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackConfiguration;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelCallback;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelClient;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackTransferEngine;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackTransferEngineCallback;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackUtil;
import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;
import com.realsil.sdk.core.logger.ZLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SongListActivity extends BaseActivityNew<ActivitySongListBinding> {
    
    /**
     * Holds the songs on screen; its checked items are the source for deletion, and setNewName
     * receives the intent name at start and the uploaded .rtk name after a successful transfer.
     */
    private SongAdapter songAdapter;
    /**
     * Song targeted by the latest delete request; the delete and playlist report callbacks read it
     * to know which song the result belongs to. It is static, so it is shared by every instance of
     * this screen.
     */
    private static SongInfo mEditSongInfo;
    /**
     * Backs mWriteHandler; started in initHandlerThread and quit in onDestroy.
     */
    private HandlerThread mHandlerThread;
    /**
     * File the list part currently arriving is written to; set by the header report and captured
     * by the content and footer reports when each one arrives.
     */
    private File mCurrentGetFile;
    /**
     * Which list part is being fetched: 0x00 for header.bin, 0x01 for name.bin; getSongList resets
     * it to 0x00 and the first footer switches it to 0x01.
     */
    private byte mCurrentGetFileType;
    private LocalPlaybackModelClient mLocalPlaybackModelClient;
    /**
     * Runs file writes and the list parse one at a time in posting order, so the parse sees every
     * chunk written before it.
     */
    private Handler mWriteHandler;
    
    /**
     * The .rtk file set by generateTmpAudioFile; used both to enter transfer mode and to start the
     * engine.
     */
    private File mTransferFile;
    /**
     * Derived from the picked file name; cleared when a new file is picked and after each finished
     * or failed upload.
     */
    private String rtkName;

    /**
     * Transfer parameters from the device info report, stored only when its rwsStatus is 0, and
     * later passed to the transfer engine's init.
     */
    private int mSendPacketSize;
    private int mBufferCheckSize;
    private int mSupportFormats;
    /**
     * Copied into mEditSongInfo when a playlist update reports success.
     */
    private static int sRelatePlayListIndex;
    /**
     * filePath is the picked file's directory with a trailing slash, beforeName its file name and
     * aacName the transcoding output name; all three are emptied about a second after an upload
     * ends.
     */
    private String filePath, beforeName, aacName;
    /**
     * Bound to the main looper and used only for posting work; handleMessage adds nothing. Pending
     * posts are dropped in onStop and onDestroy.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Checked songs still to delete; rebuilt on each delete press and shrunk by one on each
     * successful delete report.
     */
    private List<SongInfo> deleteList;
    /**
     * isTransCoding and isProcessing mark a running transcode or transfer, which turns back
     * presses into a cancel prompt; isDone marks a finished upload so the next upload button press
     * only closes the panel.
     */
    private boolean isDeleteSongs, isTransCoding, isProcessing, isDone;
    /**
     * Each callback posts to mUiHandler, so the views and changeState are only touched on the main
     * thread.
     */
    private final TranscodingListener mTranscodingListener = new TranscodingListener() {
        @Override
        public void onTranscodingStart() {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    changeState(1, 1);
                }
            });
        }

        @Override
        public void onTranscodingProgressChanged(int progress) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    binding.progressLine.setProgress(progress);
                    // The bar takes transcoding progress unchanged while the text halves it, so 60
                    // shows as 30%; transfer progress later fills the bar from 100 upward.
                    binding.tvProgressState.setText(String.format(Locale.getDefault(), "%d%s", progress / 2, "%"));
                }
            });
        }

        @Override
        public void onTranscodingStop() {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    changeState(1, 4);
                }
            });
        }

        @Override
        public void onTranscodingCompleted(long fileSize) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The transfer file has to be set and written before queryDeviceInfo's report
                    // reaches enterTransferMode. changeState(1, 2) only sends the query, so it is
                    // posted once the .rtk file has been generated on the worker thread.
                    generateTmpAudioFile(SongListActivity.this);
                    // The same .aac path is passed as input and output; the library writes the
                    // .rtk file beside it, under the output's name.
                    final String aacPath = getTranscodingAfterFile(aacName).getAbsolutePath();
                    // The .rtk generation runs on its own thread to keep it off the main thread,
                    // and the device query is posted back only after it returns.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FFAudioConvertTool.getInstance().generateTransferFile(aacPath, aacPath);
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    changeState(1, 2);
                                }
                            });
                        }
                    }).start();
                }
            });

        }

        @Override
        public void onTranscodingError(int errorCode) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    changeState(1, 3);
                }
            });

        }

    };
    private LocalPlaybackModelCallback mLocalPlaybackModelCallback = new LocalPlaybackModelCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            // 260: device disconnected
            if (state == 260) {
                // The toast and finish run on the main thread because this report arrives through
                // the device callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("\u8fde\u63a5\u65ad\u5f00");
                        finish();
                    }
                });
            }
        }

        /**
         * Creates the local file for the list part currently requested by {@code mCurrentGetFileType}.
         * @param result
         * @param fileSize
         */
        @Override
        public void onGetFileHeaderReport(int result, long fileSize) {
            super.onGetFileHeaderReport(result, fileSize);
            // A zero size means the part is empty: no file is created and mCurrentGetFile keeps
            // whatever it pointed to before.
            if (fileSize == 0) {
                ToastUtil.show("\u6b4c\u66f2\u4fe1\u606f\u4e0d\u5b58\u5728");
                return;
            }

            // With no cache path configured, the app's external files directory is used and saved
            // back, so the footer report later rebuilds the same file paths from the
            // configuration.
            String cachePath = LocalPlaybackConfiguration.getInstance().getCacheDirPath();
            if (TextUtils.isEmpty(cachePath)) {
                cachePath = getExternalFilesDir(null).getAbsolutePath();
                LocalPlaybackConfiguration.getInstance().setCacheDirPath(cachePath);
            }
            if (mCurrentGetFileType == 0x00) {
                File headerBin;
                String fileName = "header.bin";
                // If creation fails, only an error is logged and later chunks go to the previously
                // current file.
                headerBin = LocalPlaybackUtil.createNewFile(cachePath, fileName);
                if (headerBin == null) {
                    ZLogger.e("create [" + fileName + "] failed");
                } else {
                    mCurrentGetFile = headerBin;
                }

            } else if (mCurrentGetFileType == 0x01) {
                File nameBin = LocalPlaybackUtil.createNewFile(cachePath, "name.bin");
                if (nameBin == null) {
                    ZLogger.e("create [name.bin] failed");
                } else {
                    mCurrentGetFile = nameBin;
                }
            }
        }

        @Override
        public void onGetFileContentReport(int index, byte[] content) {
            super.onGetFileContentReport(index, content);
            // Content chunks are written on the single write thread. That keeps them in arrival
            // order and off the callback thread, into the file current when they arrived.
            final File target = mCurrentGetFile;
            mWriteHandler.post(new Runnable() {
                @Override
                public void run() {
                    LocalPlaybackUtil.writeContentToFile(target, content);
                }
            });
        }

        @Override
        public void onGetFileFooterReport(int result, byte[] checkValue) {
            super.onGetFileFooterReport(result, checkValue);
            // The check value is queued after every content chunk of the same part, so it lands at
            // the end of that file.
            final File target = mCurrentGetFile;
            mWriteHandler.post(new Runnable() {
                @Override
                public void run() {
                    LocalPlaybackUtil.writeContentToFile(target, checkValue);
                }
            });
            // The footer of the header part starts the fetch of the name part; a failed request is
            // only logged, and then no parse is posted.
            if (mCurrentGetFileType == 0x00) {
                // header.bin received, request the file name list next
                mCurrentGetFileType = 0x01;
                if (mLocalPlaybackModelClient.getFileListData((byte) 0x01).code != 0) {
                    Log.d("wsz", "get file list <name.bin> failed");
                }
            } else {
                // name.bin received, parse the file list
                String parentDir = LocalPlaybackConfiguration.getInstance().getCacheDirPath();
                // Both paths are rebuilt from the cache directory the header report stored,
                // matching the files it created.
                File headerBin = new File(parentDir, "header.bin");
                File nameBin = new File(parentDir, "name.bin");
                // Parsed on the write thread, once the writes queued above have landed.
                mWriteHandler.post(new ParseFileListThread(headerBin, nameBin));
            }
        }

        @Override
        public void onAddOrDeleteSongToPlaylistReport(int result) {
            super.onAddOrDeleteSongToPlaylistReport(result);
            // A result of 1 is the success case; the data pool is then flagged so the playlist is
            // refreshed.
            if (result == 1) {
                if (mEditSongInfo != null) mEditSongInfo.setRelatePlayListIndex(sRelatePlayListIndex);
                LocalPlaybackDataPool.getInstance().setWhetherNeedToUpdatePlaylist(true);
                Log.d("wsz", "update playlist success");
            } else {
                Log.d("wsz", "update playlist failed, ret: " + result);
            }
        }

        @Override
        public void onDeleteSingleSongReport(int result) {
            super.onDeleteSingleSongReport(result);
            // On success the song leaves both the adapter and deleteList, and checkDeleteList
            // sends the next request; a failure is only logged and sends no further request.
            if (result == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isDeleteSongs = true;
                        songAdapter.removeSong(mEditSongInfo);
                        deleteList.remove(mEditSongInfo);
                        checkDeleteList();
                        Log.d("wsz", "delete complete");
                    }
                });
            } else {
                Log.d("wsz", "delete failed");
            }
        }

        @Override
        public void onDeleteAllSongReport(int result) {
            super.onDeleteAllSongReport(result);
            if (result == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears both the shown list and the shared data pool, and flags the
                        // playlist for refresh.
                        songAdapter.setSongInfoList(null);
                        LocalPlaybackDataPool.getInstance().clear();
                        LocalPlaybackDataPool.getInstance().setWhetherNeedToUpdatePlaylist(true);
                        Log.d("wsz", "all song delete completed");
                    }
                });
            } else {
                Log.d("wsz", "delete all song failed");
            }
        }

        @Override
        public void onOperationComplete(int opCode, byte result) {
            super.onOperationComplete(opCode, result);
            String opName;
            // The operation name is used only for the log line below; unlisted codes get a generic
            // label.
            switch (opCode) {
                case 1:
                    opName = "QUERY_INFO:";
                    break;
                case 2:
                    opName = "TRANS_START:";
                    break;
                case 3:
                    opName = "TRANS_CONTINUE:";
                    break;
                case 4:
                    opName = "VALID_SONG:";
                    break;
                case 5:
                    opName = "TRANS_CANCEL:";
                    break;
                case 6:
                    opName = "TRANS_EXIT:";
                    break;
                default:
                    opName = "Unregister CMD: ";
                    break;
            }
            // Logs only while the activity is not finishing.
            if (!isFinishing()) {
                Log.d("wsz", opName + "--" + result);
            }
        }

        /**
         * Stores the transfer parameters reported by the device and enters transfer mode.
         * @param deviceInfo
         */
        @Override
        public void onGetDeviceInfoReport(Bundle deviceInfo) {
            super.onGetDeviceInfoReport(deviceInfo);

            // Bundle.getInt returns 0 for any missing key, so an absent RWS_STATUS counts as
            // status 0 below.
            int sendPacketSizje = deviceInfo.getInt("com.realsil.android.extra.SEND_PACKET_SIZE");
            int bufferCheckSize = deviceInfo.getInt("com.realsil.android.extra.BUFFER_CHECK_SIZE");
            int protocolVersion = deviceInfo.getInt("com.realsil.android.extra.PROTOCOL_VERSION");
            int rwsStatus = deviceInfo.getInt("com.realsil.android.extra.RWS_STATUS");
            int supportFormats = deviceInfo.getInt("com.realsil.android.extra.SUPPORT_FORMATS");
            String s = String.format(Locale.getDefault(), "sendPacketSize: %d, bufferCheckSize: %d, " +
                            "protocolVersion: %d, rwsStatus: %d, supportFormats: %d",
                    sendPacketSizje, bufferCheckSize, protocolVersion, rwsStatus, supportFormats);
            Log.d("wsz", s + "-onGetDeviceInfoReport-" + rwsStatus);

            // Only with rwsStatus 0 are the parameters stored and transfer mode requested; any
            // other status stops the upload chain here.
            if (rwsStatus == 0x00) {
                mSendPacketSize = sendPacketSizje;
                mBufferCheckSize = bufferCheckSize;
                mSupportFormats = supportFormats;
                Log.e("wsz",checkSpecifiedAudioFormatWhetherSupport(mSupportFormats)+"-\u662f\u5426\u652f\u6301-");
                checkSpecifiedAudioFormatWhetherSupport(mSupportFormats);
                // mTransferFile was set by onTranscodingCompleted before the device query was
                // sent, so the .rtk file path is ready at this point.
                enterTransferMode(mTransferFile);
            }
        }

        @Override
        public void onEnterSongTransferModeReport(boolean success) {
            super.onEnterSongTransferModeReport(success);
            if (success) {
                // The engine is sized with the device's packet and buffer-check sizes before it
                // starts on the .rtk file.
                LocalPlaybackTransferEngine.getInstance().init(mSendPacketSize, mBufferCheckSize);
                LocalPlaybackTransferEngine.getInstance().startTransfer(mTransferFile);
                LocalPlaybackTransferEngine.getInstance().setTransferCallback(new LocalPlaybackTransferEngineCallback() {
                    /**
                     * Transfer progress is shown as the second half of the overall progress bar.
                     * @param transferProgress
                     */
                    @Override
                    public void onTransferProgressChanged(int transferProgress) {
                        ZLogger.d("transfer progress: " + transferProgress);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each progress report re-enters the transferring state, setting
                                // isProcessing and hiding the file selection panel.
                                changeState(2, 1);
                                // Transfer progress is offset by 100 on the bar and halved in the
                                // text, so 50 gives bar 150 and 75%.
                                binding.progressLine.setProgress(transferProgress + 100);
                                binding.tvProgressState.setText(String.format(Locale.getDefault(), "%d%s", (transferProgress + 100) / 2, "%"));
                            }
                        });
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A refused transfer mode ends in the failed or stopped transfer state,
                        // which resets the panel after a second.
                        changeState(2, 4);
                    }
                });
            }
        }

        @Override
        public void onExitSongTransferModeReport(boolean success) {
            super.onExitSongTransferModeReport(success);
        }

        @Override
        public void onCancelTransferReport(boolean result) {
            super.onCancelTransferReport(result);
            // Whatever the result, a cancel report ends the transfer as stopped and asks the
            // device to leave transfer mode.
            exitTransferMode(4);
        }

        @Override
        public void onWriteSuccessReport(int progress) {
            super.onWriteSuccessReport(progress);
            // Passes the progress the device acknowledged on to the transfer engine.
            LocalPlaybackTransferEngine.getInstance().updateTransferState(progress);
        }

        @Override
        public void onWriteFailedReport() {
            super.onWriteFailedReport();
            exitTransferMode(4);
        }

        @Override
        public void onTransferWasValidReport(int effectiveTime) {
            super.onTransferWasValidReport(effectiveTime);
            // The device accepted the song, so the transfer ends as a success, which reloads the
            // song list after a second.
            exitTransferMode(2);
        }
    };
   // type: 0 idle, 1 transcoding, 2 transferring; status: 1 running, 2 success, 3 error, 4 stopped
   private void changeState(int type, int status) {
        // isDone is cleared on every call, so only the delayed step after a successful transfer
        // leaves it set.
        Log.e("wsz",type+"--\u54ea\u4e00\u6b65\u5931\u8d25=="+status);
        isDone = false;
        switch (type) {
            case 0:
                // Type 0 only restores the file selection panel and hides the progress panel.
                binding.rlTransProgress.setVisibility(View.GONE);
                binding.rlSelectFile.setVisibility(View.VISIBLE);
                binding.tvFileSelect.setText("\u9009\u62e9\u97f3\u9891\u6587\u4ef6");
                binding.tvFileName.setTextColor(getResources().getColor(R.color.font_999999));

                break;
            case 1:
                isTransCoding = true;
                isProcessing = false;
                binding.rlTransProgress.setVisibility(View.VISIBLE);
                binding.rlSelectFile.setVisibility(View.GONE);
                switch (status) {
                    case 1:
                        binding.btnUploadNew.setText("\u4f20\u8f93\u4e2d");
                        break;
                    case 2:
                        // transcoding done, query the device before transferring
                        binding.btnUploadNew.setText("\u4f20\u8f93\u4e2d");
                        // The reply arrives in onGetDeviceInfoReport, which enters transfer mode
                        // with the .rtk file.
                        mLocalPlaybackModelClient.queryDeviceInfo();
                        break;
                    case 3:
                    case 4:
                        isTransCoding = false;
                        binding.tvProgressState.setText("\u4f20\u8f93\u5931\u8d25");
                        // changeState is only called on the main thread here, so this Handler
                        // posts there; the one-second delay keeps the status text visible before
                        // the panel resets and the names are emptied.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.rlSelectFile.setVisibility(View.VISIBLE);
                                binding.tvFileName.setTextColor(getResources().getColor(R.color.font_333333));
                                binding.tvFileSelect.setText("\u9009\u62e9\u97f3\u9891\u6587\u4ef6");
                                binding.btnUploadNew.setText("\u5f00\u59cb");
                                filePath = "";
                                beforeName = "";
                                aacName = "";
                                rtkName = "";
                            }
                        }, 1000);

                        break;
                    default:
                        break;
                }
                break;
            case 2:
                isTransCoding = false;
                isProcessing = true;
                binding.rlTransProgress.setVisibility(View.VISIBLE);
                binding.rlSelectFile.setVisibility(View.GONE);
                switch (status) {
                    // While running, only the flags and panels change; the caller sets the bar and
                    // the text.
                    case 1:
                        break;
                    case 2:
                        isProcessing = false;
                        binding.tvProgressState.setText("\u4f20\u8f93\u6210\u529f");
                        binding.btnUploadNew.setText("\u5b8c\u6210");
                        // After a second the new name goes to the adapter, the names are emptied,
                        // isDone is set and the list is fetched again from the device.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.rlSelectFile.setVisibility(View.VISIBLE);
                                binding.tvFileName.setTextColor(getResources().getColor(R.color.font_333333));
                                binding.tvFileSelect.setText("\u9009\u62e9\u97f3\u9891\u6587\u4ef6");
                                songAdapter.setNewName(rtkName);
                                filePath = "";
                                beforeName = "";
                                aacName = "";
                                rtkName = "";
                                isDone = true;
                                // reload the song list from the device
                                getSongList();
                            }
                        }, 1000);

                        break;
                    case 3:
                    case 4:
                        isProcessing = false;
                        binding.tvProgressState.setText("\u4f20\u8f93\u5931\u8d25");
                        binding.btnUploadNew.setText("\u5f00\u59cb");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.rlSelectFile.setVisibility(View.VISIBLE);
                                binding.tvFileName.setTextColor(getResources().getColor(R.color.font_333333));
                                binding.tvFileSelect.setText("\u9009\u62e9\u97f3\u9891\u6587\u4ef6");
                                filePath = "";
                                beforeName = "";
                                aacName = "";
                                rtkName = "";
                            }
                        }, 1000);

                        break;
                    default:
                        break;
                }
            case 3:
                break;
            default:
                break;
        }
    }

    @Override
    public void init() {
        // The intent extra may be absent, leaving name null; it is later passed to the adapter.
        try {
            name = getIntent().getStringExtra("name");
        } catch (Exception e) {
            e.printStackTrace();
        }

        StatusBarColorUtil.setColor(this, Color.parseColor("#ffffff"));
        binding.tvTitle.setText("\u6587\u4ef6\u5217\u8868");
        binding.ibLeft.setOnClickListener(this);
        binding.tvRight.setText("\u5220\u9664");
        binding.tvRight.setOnClickListener(this);
        // The write thread and the client must exist before getSongList, because the request uses
        // the client and the list reports post to mWriteHandler.
        initHandlerThread();
        initModelClient();
        getSongList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        songAdapter = new SongAdapter(this, new ArrayList<SongInfo>());
        songAdapter.setNewName(name);
        binding.recyclerView.setAdapter(songAdapter);
        binding.btnAddNewFile.setOnClickListener(this);
        binding.rlUploadLayout.setOnClickListener(this);
        binding.rlSelectFile.setOnClickListener(this);
        binding.btnUploadNew.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the client is missing, returning to the screen re-acquires it here.
        if (mLocalPlaybackModelClient == null) {
            // Uses the application context here, while initModelClient passes the activity.
            LocalPlaybackModelClient.initialize(getApplicationContext());
            mLocalPlaybackModelClient = LocalPlaybackModelClient.getInstance();
        }
        mLocalPlaybackModelClient.registerCallback(mLocalPlaybackModelCallback);
    }
    
    private String name;
    /**
     * Creates the thread and binds mWriteHandler to its looper; must run before any list report
     * arrives.
     */
    private void initHandlerThread() {
        mHandlerThread = new HandlerThread("Write-thread", 1);
        mHandlerThread.start();
        mWriteHandler = new Handler(mHandlerThread.getLooper());
    }

    private void initModelClient() {
        if (mLocalPlaybackModelClient == null) {
            LocalPlaybackModelClient.initialize(this);
            mLocalPlaybackModelClient = LocalPlaybackModelClient.getInstance();
        }
    }

    /**
     * Starts the list fetch with the header part; the name part and the parse follow through the
     * header, content and footer reports.
     */
    private void getSongList() {
        mCurrentGetFileType = 0x00;
        mLocalPlaybackModelClient.getFileListData((byte) 0x00);
    }
    

    /**
     * Enter song transfer mode.
     * @param mTransferFile The file to be transferred.
     */
     private void enterTransferMode(File mTransferFile) {
        // The device's answer arrives in onEnterSongTransferModeReport, which starts the transfer
        // engine.
        Log.d("wsz", "\u5f00\u59cb\u4f20\u8f93 enterTransferMode" + mTransferFile.getAbsolutePath());
        mLocalPlaybackModelClient.enterSongTransferMode(mTransferFile);
    }

    /**
     * Called from device reports; the UI step is moved to the main thread, and the device is then
     * asked to leave transfer mode. Status 2 means success and 4 means stopped.
     */
    private void exitTransferMode(int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeState(2, status);
            }
        });
        mLocalPlaybackModelClient.exitSongTransferMode();
    }

    /**
     * check whether the specified audio format is supported
     * @param supportFormats
     * @return
     */
    private boolean checkSpecifiedAudioFormatWhetherSupport(int supportFormats) {
        // Passes the stored format mask to the library check.
        return LocalPlaybackUtil.checkAudioFormatWhetherSupport(mSupportFormats, supportFormats);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The converter is initialised and the listener set on every start, so transcoding events
        // reach this screen after it returns from the background.
        FFAudioConvertTool.getInstance().init();
        
        FFAudioConvertTool.getInstance().setTranscodingListener(mTranscodingListener);
        if (mLocalPlaybackModelClient != null) {
            mLocalPlaybackModelClient.registerCallback(mLocalPlaybackModelCallback);
        }
    }

    @Override
    protected void onStop() {
        // Unregistering stops device reports reaching a stopped screen; pending main-thread posts,
        // including queued progress and state changes, are dropped.
        super.onStop();
        if (mLocalPlaybackModelClient != null) {
            mLocalPlaybackModelClient.unregisterCallback(mLocalPlaybackModelCallback);
        }
        mUiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the write thread; pending writes are then cleared and the
        // handler dropped, so list reports after this point must not arrive.
        mHandlerThread.quit();
        mHandlerThread = null;

        mWriteHandler.removeCallbacksAndMessages(null);
        mWriteHandler = null;
        if (mLocalPlaybackModelClient != null) {
            mLocalPlaybackModelClient.unregisterCallback(mLocalPlaybackModelCallback);
        }
        mLocalPlaybackModelClient = null;
        mUiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Although it extends Thread, it is only posted as a Runnable to mWriteHandler, so run
     * executes on the write thread after the chunk writes queued before it.
     */
    private class ParseFileListThread extends Thread {
        private final File mHeaderBin;
        private final File mNameBin;

        ParseFileListThread(File headerBin, File nameBin) {
            mHeaderBin = headerBin;
            mNameBin = nameBin;
        }

        @Override
        public void run() {
            super.run();
            // Returns null when parsing fails; the data pool is cleared and given the result
            // before the null check, so a failed parse still leaves the pool empty.
            List<SongInfo> songInfoList = LocalPlaybackUtil.getSongInfoList(mHeaderBin, mNameBin);
            LocalPlaybackDataPool.getInstance().clear();
            LocalPlaybackDataPool.getInstance().setSongInfoList(songInfoList);
            if (songInfoList == null) {
                Log.d("wsz", "parsing file list error");
            } else {
                // The adapter is updated on the main thread from the data pool.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        songAdapter.setSongInfoList(LocalPlaybackDataPool.getInstance().getSongInfoList());
                    }
                });
            }
        }
    }

    /**
     * Confirming deletes only the first selected song; the others follow one by one through
     * onDeleteSingleSongReport and checkDeleteList.
     */
    private void showDeleteDialog(List<SongInfo> songInfos) {
        CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_delete_song);
        TextView tvMessage = customDialog.findViewById(R.id.tvMessage);
        TextView leftTextView = customDialog.findViewById(R.id.leftTextView);
        TextView rightTextView = customDialog.findViewById(R.id.rightTextView);
        tvMessage.setText(getString(R.string.ConfirmToDelete));
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();

            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view stays up until checkDeleteList finds no songs left to delete.
                showLoadingView(getString(R.string.Deleting), true, false);
                mEditSongInfo = songInfos.get(0);
                mLocalPlaybackModelClient.deleteSingleSongFromDevice(mEditSongInfo.getSongIndexInFileList(), mEditSongInfo.getSongNameBuffer());
                customDialog.dismiss();
                // Fills the base class's buttonsBean with page, widget and action codes before
                // calling uploadButtonInfo.
                buttonsBean.pageCode = "PAGE_233621_SONG_LIST_CN";
                buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_DELETE_SONG_FILE.widgetCode, "WAVE FIT");
                buttonsBean.actionCode = AppButtonCode.WIDGET_DELETE_SONG_FILE.actionCode;
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_DELETE_SONG_FILE.actionDesc, mEditSongInfo.getSongName());
                uploadButtonInfo();
            }
        });
        customDialog.show();
    }
    /**
     * Sends the next delete request while songs remain; once deleteList is empty it unchecks every
     * remaining song, refreshes the adapter and hides the loading view.
     */
    private void checkDeleteList() {
        if (deleteList.size() > 0) {
            // delete the next selected song; the result arrives in onDeleteSingleSongReport
            Log.e("wsz", "\u9009\u62e9\u4e86");
            mEditSongInfo = deleteList.get(0);
            mLocalPlaybackModelClient.deleteSingleSongFromDevice(mEditSongInfo.getSongIndexInFileList(), mEditSongInfo.getSongNameBuffer());
        } else {
            List<SongInfo> songInfos = songAdapter.getSongInfoList();
            if (songInfos.size() > 0) {
                for (SongInfo songInfo : songInfos) {
                    songInfo.setChecked(false);
                }
            }
            Log.e("wsz", "\u5220\u9664\u6210\u529f\u4e86");
            // Logs each song's checked state after the reset.
            for (SongInfo songInfo : songInfos) {
                Log.e("wsz", songInfo.isChecked() + "==\u662f\u5426\u9009\u4e2d");
            }
            songAdapter.setSongInfoList(songInfos);
            hideLoadingView();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
                // While a job runs, the back button asks before cancelling: type 1 for
                // transcoding, 2 for transfer.
                if (isTransCoding || isProcessing) {
                    showCancelDialog(isTransCoding ? 1 : 2);
                    return;
                }
                finish();
                break;
            case R.id.btnAddNewFile:
            case R.id.rlSelectFile:
                // Opens the system picker for any openable file; the choice arrives in
                // onActivityResult with request code 2000.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, 2000);
                rtkName = "";
                break;
            case R.id.tvRight:
                // Rebuilt on each press from the songs checked in the adapter; an empty selection
                // only shows a toast.
                deleteList = new ArrayList<>();
                for (SongInfo songInfo : songAdapter.getSongInfoList()) {
                    if (songInfo.isChecked()) {
                        deleteList.add(songInfo);
                    }
                }
                if (deleteList.size() > 0) {
                    showDeleteDialog(deleteList);
                } else {
                    ToastUtil.show("\u672a\u9009\u62e9\u6587\u4ef6");
                }

                break;

            case R.id.btnUploadNew:
                // Acts only while the upload panel is visible and no job runs; after a finished
                // upload, isDone makes the press just close the panel.
                if (binding.rlUploadLayout.getVisibility() == View.VISIBLE) {
                    if (!isTransCoding&&!isProcessing) {
                        if (isDone) {
                            binding.rlUploadLayout.setVisibility(View.GONE);
                           return;
                        }
                        // After a reset filePath and beforeName are empty, so this path is not a
                        // file and a toast asks for a new pick.
                        File file = new File(filePath, beforeName);
                        if (!file.isFile()) {
                            ToastUtil.show("\u8bf7\u9009\u62e9\u6b63\u786e\u7684\u97f3\u9891\u6587\u4ef6");
                            return;
                        }

                        // Input, output and start are checked in turn and any failure shows the
                        // same toast; the output file is created beforehand by
                        // getTranscodingAfterFile.
                        if (!FFAudioConvertTool.getInstance().openInputFile(file.getAbsolutePath())) {
                            ToastUtil.show("\u8bf7\u9009\u62e9\u6b63\u786e\u7684\u97f3\u9891\u6587\u4ef6");
                            return;
                        }
                        if (!FFAudioConvertTool.getInstance().openOutputFile(getTranscodingAfterFile(aacName).getAbsolutePath())) {
                            ToastUtil.show("\u8bf7\u9009\u62e9\u6b63\u786e\u7684\u97f3\u9891\u6587\u4ef6");
                            return;
                        }
                        if (!FFAudioConvertTool.getInstance().startTranscoding()) {
                            ToastUtil.show("\u8bf7\u9009\u62e9\u6b63\u786e\u7684\u97f3\u9891\u6587\u4ef6");
                            return;
                        }
                        // Set at once, before onTranscodingStart arrives, so a second press cannot
                        // start another transcode.
                        isTransCoding = true;

                        // Fills buttonsBean with the upload action and the picked file name before
                        // calling uploadButtonInfo.
                        buttonsBean.pageCode = "PAGE_233621_SONG_LIST_CN";
                        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_UPLOAD_SONG_FILE.widgetCode, "WAVE FIT");
                        buttonsBean.actionCode = AppButtonCode.WIDGET_UPLOAD_SONG_FILE.actionCode;
                        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_UPLOAD_SONG_FILE.actionDesc, beforeName);
                        uploadButtonInfo();

                    }
                }
                break;
            case R.id.rlUploadLayout:
                // Tapping the panel closes it when idle, otherwise asks before cancelling the
                // running job.
                if (!isTransCoding&&!isProcessing) {
                    binding.rlUploadLayout.setVisibility(View.GONE);
                } else {
                    showCancelDialog(isTransCoding ? 1 : 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * On confirm, type 1 stops transcoding, which leads to onTranscodingStop and the stopped
     * state; type 2 cancels the transfer, which leads to onCancelTransferReport and
     * exitTransferMode(4). Dismissing does nothing.
     */
    public void showCancelDialog(int type) {
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage("\u5f53\u524d\u64cd\u4f5c\u5c06\u4f1a\u4e2d\u65ad\u6587\u4ef6\u4f20\u8f93\uff0c\u7ee7\u7eed\u5417\uff1f");
        customDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 1:
                        // stop transcoding
                        FFAudioConvertTool.getInstance().stopTranscoding();

                        break;

                    case 2:
                        // cancel the transfer to the device
                        mLocalPlaybackModelClient.cancelTransfer();
                        break;
                    default:
                        break;
                }
                customDialog.dismiss();
            }
        });
        customDialog.show();

    }

    /**
     * Returns the file with the given name in the app's external files directory, creating it if needed.
     * @return
     */
    private File getTranscodingAfterFile(String name) {
        // Creates the directory and an empty file when missing; an IOException is only printed and
        // the File is returned anyway.
        String targetDir = getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
        File targetDirFile = new File(targetDir);
        if (!targetDirFile.exists()) {
            targetDirFile.mkdirs();
        }
        File targetFile = new File(targetDir, name);
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return targetFile;
    }

    /**
     * Sets the transfer file to the .rtk file in the app's external files directory.
     * @param context
     */
    private void generateTmpAudioFile(Context context) {
        // Only sets the path to the .rtk file; the file itself is written by generateTransferFile
        // beside the .aac output.
        String dir = context.getExternalFilesDir(null).getAbsolutePath();
        File tmpAudioDir = new File(dir);
        if (!tmpAudioDir.exists()) {
            tmpAudioDir.mkdirs();
        }

        mTransferFile = new File(dir, rtkName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled pick or missing data leaves the screen unchanged.
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            isTransCoding = false;
            isProcessing = false;
            isDone = false;
            // Every flag is cleared and the upload panel is shown before the path is resolved.
            binding.rlUploadLayout.setVisibility(View.VISIBLE);
            data.getDataString();
            // A null path shows a toast and returns, leaving the panel visible with the earlier
            // names.
            String picPath = FileUtils.getPathFromUri(SongListActivity.this, data.getData());
            if (picPath == null) {
                ToastUtil.show("\u8bf7\u9009\u62e9\u6b63\u786e\u7684\u97f3\u9891\u6587\u4ef6");
                return;
            }
            // Assumes the resolved path contains '/'. filePath keeps the trailing slash.
            filePath = picPath.substring(0, picPath.lastIndexOf("/") + 1);
            beforeName = picPath.substring(picPath.lastIndexOf("/") + 1);
            // strip the extension, keeping the whole name when there is none
            int dotIndex = beforeName.indexOf(".");
            // indexOf takes the first dot, so /sdcard/Music/a.b.mp3 gives filePath /sdcard/Music/,
            // beforeName a.b.mp3, aacName a.aac and rtkName a.rtk.
            String baseName = dotIndex >= 0 ? beforeName.substring(0, dotIndex) : beforeName;
            aacName = baseName + ".aac";
            rtkName = baseName + ".rtk";

            // Resets the panel to the picked name with 0% and an empty bar, ready for the start
            // button.
            binding.tvFileSelect.setText(beforeName);
            binding.tvFileName.setText(beforeName);
            binding.tvProgressState.setText("0%");
            binding.rlSelectFile.setVisibility(View.VISIBLE);
            binding.rlTransProgress.setVisibility(View.GONE);
            binding.progressLine.setProgress(0);

            binding.btnUploadNew.setText("\u5f00\u59cb");
            binding.btnUploadNew.setVisibility(View.VISIBLE);
        }

    }
    // back key closes the upload panel, or asks before interrupting a running job
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is consumed only while the upload panel is visible; otherwise the default
            // back handling runs.
            if(binding.rlUploadLayout.getVisibility()==View.VISIBLE){
                if (!isTransCoding&&!isProcessing) {
                    binding.rlUploadLayout.setVisibility(View.GONE);
                } else {
                    showCancelDialog(isTransCoding ? 1 : 2);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the page code before calling uploadPageInfo.
        currentPage = "PAGE_233621_SONG_LIST_CN";
        uploadPageInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_song_list;
    }
}
