/*
 * Shows a web page or an HTML string in an embedded WebView, with a title bar, a progress bar and
 * an optional button that opens an external app. Callers start it through load or its
 * loadUrl/loadContent wrappers, which pack the URL, content, title and style into intent extras.
 * init reads those extras back, sets up the WebView settings and clients, and then loads either
 * the URL or the content. ChromeClient drives the progress bar, the title and file uploads; a
 * file-chooser request keeps the page's callback in a field that onActivityResult later answers
 * and clears. onPause picks a page code from the URL before calling uploadPageInfo.
 */
package com.garvolin.contect233621.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityBlogBinding;
import com.garvolin.contect233621.util.Network;
import com.garvolin.library.util.StringUtil;
import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Field;

public class WebActivity extends BaseActivityNew<ActivityBlogBinding> {

    private String url;
    private String mTitle;
    private String content;
    /**
     * A non-zero style shows the tvmanual view. 0, which is also the default when the extra is
     * absent, hides it.
     */
    private int style = 0;
    public static final String URL_KEY = "extra_url";
    public static final String TITLE_KEY = "extra_title";

    public static final String CONTENT_KEY = "extra_content";


    @Override
    public int getLayoutId() {
        return R.layout.activity_blog;
    }

    @Override
    public void init() {
        binding.ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.goWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws when no app handles the custom-scheme link. The catch then
                // opens this activity's own url with a plain ACTION_VIEW intent instead.
                try {
                    openWeibo();
                }catch (Exception e){
                    openWeiboBrowser(url);
                }
            }
        });

        url = getIntent().getStringExtra(URL_KEY);
        mTitle = getIntent().getStringExtra(TITLE_KEY);
        content = getIntent().getStringExtra(CONTENT_KEY);
        style = getIntent().getIntExtra("style",0);
        binding.tvTitle.setText(mTitle);

        // Settings and clients are installed before any load call below, so the first page already
        // uses them.
        enableJavascript();
        enableCaching();
        enableClient();
        enableAdjust();
        zoomedOut();
        if (style==0) {
            binding.tvmanual.setVisibility(View.GONE);
        }else {
            binding.tvmanual.setVisibility(View.VISIBLE);
        }
        // The jump button is shown only when the passed title contains the text of R.string.Weibo.
        if (mTitle.contains(getString(R.string.Weibo))) {
            binding.goWeibo.setVisibility(View.VISIBLE);
        }else {
            binding.goWeibo.setVisibility(View.GONE);
        }
        // A non-empty URL takes precedence over content. When there is a URL but no connection,
        // nothing is loaded and the loading view shows the check-internet text. When there is
        // neither a URL nor content, the WebView stays blank.
        if (!StringUtil.isEmpty(url)) {
            if (Network.getInstance().isConnected() ) {
                binding.webView.loadUrl(url);
            }else {
                showLoadingView(getString(R.string.CheckInternet),false,true);
            }
        } else {
            if (!StringUtil.isEmpty(content)) {
                // With a null base URL the HTML is loaded as about:blank, so relative links in the
                // content have no host to resolve against.
                binding.webView.loadDataWithBaseURL(null,content ,"text/html" , "UTF-8",null);
            }
        }
        binding.ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    public void openWeiboBrowser(String url){
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);


    }
    public void openWeibo(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("sinaweibo://userinfo?uid=1000000000"));
        startActivity(intent);
    }
    /**
     * Every entry point funnels through here. The extras written are exactly the ones init reads,
     * and the "style" key has no constant, so both sides must use the same literal.
     */
    public static void load(Context context, String url, String content,String title ,int style ) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(CONTENT_KEY, content);
        intent.putExtra("style", style );
        context.startActivity(intent);
    }
    public static void loadUrl(Context context, String url,String title) {
        // An empty content string is passed, so init takes the URL branch whenever url is
        // non-empty.
        load(context, url, "", title, 0 );

    }
    public static void loadUrl(Context context, String url,String title,int style) {
        load(context, url, "", title,  style);
    }
    public static void loadContent(Context context, String content,String title) {
        // The url is passed as "" rather than null, which sends init to the content branch. The
        // switch in onPause then matches no case for it.
        load(context, "", content, title,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the webView.onPause call in onPause, so the page resumes processing once the
        // activity is visible again.
        binding.webView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        binding.webView.onPause();
        // Only three known URLs map to a page code. Any other URL leaves currentPage as it was
        // before uploadPageInfo is called.
        switch (url){
            case "https://www.vendor.example/static/ServiceAgreement.html":
                currentPage = "PAGE_233621_TERMS_OF_USE_CN";
                break;
            case "https://www.vendor.example/static/PrivacyPolicy.html":
                currentPage = "PAGE_233621_PRIVACY_CN";
                break;
            case "https://weibo.com/u/1000000000":;
                currentPage = "PAGE_233621_WEIBO_CN";
                break;
        }
        uploadPageInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy runs last, after child views and history are cleared, because the WebView must
        // not be touched once destroyed.
        binding.webView.setFocusable(true);
        binding.webView.removeAllViews();
        binding.webView.clearHistory();
        binding.webView.destroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In portrait, back steps one page through the WebView history and only finishes the
        // activity from the first page. In landscape the key is consumed with no action. In both
        // cases true is returned, so the base class never sees a back press.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (getResources().getConfiguration().orientation
                            != Configuration.ORIENTATION_LANDSCAPE) {
                        if (binding.webView.canGoBack()) {
                            // Go back in the history of the WebView
                            binding.webView.goBack();
                        } else {
                            // Exit the activity
                            finish();
                        }
                    }
                    ;
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void zoomedOut() {
    }

    private void enableClient() {
        binding.webView.setWebChromeClient(new ChromeClient());
        binding.webView.setWebViewClient(new WebClient());
    }

    private void enableAdjust() {
        // SINGLE_COLUMN together with overview mode fits content to the screen width and opens
        // pages zoomed out.
        binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
    }

    private void enableCaching() {
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.webView.getSettings().setAllowFileAccess(true);
    }

    private void enableJavascript() {
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Lets page script open new windows without a user gesture.
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void parseIntent() {
        url = getIntent().getStringExtra(URL_KEY);
        mTitle = getIntent().getStringExtra(TITLE_KEY);
        content = getIntent().getStringExtra(CONTENT_KEY);
        binding.tvTitle.setText(mTitle);
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            binding.progress.setProgress(newProgress);
            // The bar hides only at exactly 100. Any later value below that, such as when a new
            // link starts loading, shows it again.
            if (newProgress == 100) {
                binding.progress.setVisibility(View.GONE);
            } else {
                binding.progress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // The caller's title is kept whenever it is non-empty. When it is empty, the page
            // title is shown unless it contains a dot: "Help" replaces the empty title, while
            // "example.com/page" leaves it empty.
            if (!mTitle.equals("")) {
                binding.tvTitle.setText(mTitle);
            } else {
                if (!title.contains(".")) {
                    binding.tvTitle.setText(title);
                } else {
                    binding.tvTitle.setText(mTitle);
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("注意")
                    .setMessage(message)
                    .setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();

            result.confirm();
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooserImpl(uploadMsg, acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserImpl(uploadMsg, acceptType);
        }

        // For Android 5.0 and later
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            String[] acceptTypes = null;
            String acceptType = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length > 0) {
                    acceptType = acceptTypes[0];
                }
            }
            openFileChooserImplForAndroid5(uploadMsg, acceptType);
            return true;
        }
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, including link taps, is loaded in this same WebView. Returning
            // true cancels the original request, so the request started by loadUrl is the one that
            // proceeds.
            if (url != null) view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        /**
         * Both error overloads show a long Snackbar. The code-based overload also appends the
         * numeric error code.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Snackbar.make(view, "加载错误", Snackbar.LENGTH_LONG).show();
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Snackbar.make(view, "加载错误" + "errorCode:" + errorCode, Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * 设置WebView不出现缩放按钮
     */
    public void setZoomControlGone(View view) {
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
    /**
     * These are the pending upload callbacks, one per chooser API. Each is set when a chooser
     * opens and reset to null once onActivityResult has delivered a value.
     */
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * These request codes route a chooser result in onActivityResult back to the matching
     * callback.
     */
    private final static int FILECHOOSER_RESULTCODE = 101;
    private final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 102;
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (TextUtils.isEmpty(acceptType.trim())) {
            acceptType = "image/*";
        }
        mUploadMessage = uploadMsg;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(acceptType);
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

    }
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg, String acceptType) {
        if (acceptType == null || TextUtils.isEmpty(acceptType.trim())) {
            acceptType = "image/*";
        }
        mUploadMessageForAndroid5 = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType);
        // Wrapping the intent in ACTION_CHOOSER always shows the app picker with the given title,
        // even when a default app exists.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooser, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled pick or missing data gives null. That null is still delivered, so the
            // page's file input is released.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback receives a one-element array for a pick and an empty array on
            // cancel, never null.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }
}
