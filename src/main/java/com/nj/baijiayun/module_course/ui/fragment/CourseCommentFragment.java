/*
 * Shows a course's comment page in a web view, loading the shared comment URL with the course id
 * as its "id" parameter. Nothing loads until setCourseId supplies an id. After that, the page
 * reloads whenever a "comment_status_success" event carries the same id. When a page finishes
 * loading on a pad, a script is injected once to reset the root font size.
 */
package com.nj.baijiayun.module_course.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_public.course.CourseUrls;
import com.nj.baijiayun.module_public.temple.BaseWebFragment;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * describe：应用通用评论界面
 */
public class CourseCommentFragment extends BaseWebFragment {
    /**
     * Kept as a string so it can go straight into the request params and be compared with event
     * ids. It stays null until setCourseId runs, and while it is null loadUrl does nothing.
     */
    private String courseId;

    /**
     * Set once the resize script has been scheduled, so later page loads never inject it again.
     */
    private boolean sizeChanged = false;
    private boolean pageFinished = false;
    boolean isPad = false;

    // 平板上页面加载完成后只执行一次，按宽度重设 html 字号
    final void tryChangePadWebViewSize() {
        Logger.d("changePadWebViewSize");
        // All three conditions must hold. The script is scheduled at most once per fragment, only
        // after a page has finished loading, and only on a pad.
        if (!sizeChanged && pageFinished && isPad) {
            Logger.d("changePadWebViewSize real run");
            // The script runs 200 ms later with no result callback. It retries every 100 ms until
            // the document is at least 500 px wide, then appends an html font-size rule. The
            // formula cancels to a constant: for width 800, 800/750*75 = 80, and dividing by
            // 800/375 ≈ 2.133 gives 37.5px. Any width of 500 or more gives the same value.
            getWebView().postDelayed(() -> getWebView().evaluateJavascript("javascript:console.info(\"changePadWebViewSize webViewPageFinished\");  var success=false;\n" +
                    "\n" +
                    "   function caculate() {\n" +
                    "    var width = document.documentElement.clientWidth;\n" +
                    "    if (width < 500) {\n" +
                    "      return;\n" +
                    "    }\n" +
                    "    fontSize = width / 750 * 75 / (width / 375) + \"px\";\n" +
                    "    var style = document.createElement(\"style\");\n" +
                    "    style.type = \"text/css\";\n" +
                    "    style.appendChild(document.createTextNode(\"html{font-size:\" + fontSize + \"!important;}\"));\n" +
                    "    document.head.appendChild(style);\n" +
                    "     success=true;\n" +
                    "    }\n" +
                    "    function retryCaculate() {\n" +
                    "      caculate();\n" +
                    "      if(!success){\n" +
                    "        setTimeout(retryCaculate,100);\n" +
                    "      }\n " +
                    "\n" +
                    "    }\n" +
                    "    retryCaculate();", null), 200);
            // Set right after posting, not when the script succeeds, so a script that is still
            // retrying is never scheduled a second time.
            sizeChanged = true;
        }
    }


    public void setCourseId(int courseId) {
        Logger.d("loadUrlByCourseId webViewPageFinished");
        // Stored before loadUrl runs, because loadUrl's null check would otherwise skip the load.
        this.courseId = String.valueOf(courseId);
        loadUrl();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void registerListener() {
        super.registerListener();
        // Only events whose id, as a string, equals this fragment's course id reload the page.
        // Null events are ignored.
        LiveDataBus.get().with("comment_status_success", Integer.class).observe(this, integer -> {
            if (null == integer) return;

            if (String.valueOf(integer).equals(courseId)) {
                loadUrl();
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        getWebView().addOnAttachStateChangeListener(new AttachStateListener(this));
    }

    @Override
    public void loadUrl() {
        // Any call made before setCourseId does nothing, so the comment page is never requested
        // without an id.
        if (courseId == null)
            return;
        Logger.d("loadUrl webViewPageFinished" + courseId + "--" + this);
        super.loadUrl();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getContentView().setBackground(null);
    }

    @Override
    public String getUrl() {
        return CourseUrls.getCourseCommentUrl();
    }

    @Override
    public Map<String, String> addParams(Map<String, String> params) {
        // The id is put into the params before the base class adds its own.
        params.put("id", courseId);
        super.addParams(params);
        return params;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The flag must be set before the call below, which checks it.
        pageFinished = true;
        tryChangePadWebViewSize();
    }
}
