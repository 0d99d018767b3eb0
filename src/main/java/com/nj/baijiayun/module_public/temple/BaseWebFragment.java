/*
 * Shows a web page in a Tencent X5 WebView inside a white FrameLayout that the fragment makes
 * itself. onViewCreated runs initView, registerListener, initData and loadUrl in that order, so a
 * subclass's initData can set up whatever getUrl and addParams read before the first load. loadUrl
 * builds the address from getUrl plus the parameters the subclass adds. The WebView's client hands
 * each finished page to the overridable onPageFinished.
 */
package com.nj.baijiayun.module_public.temple;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_course.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A web page in the X5 WebView: getUrl() with addParams(..) as its query, loaded when the view is
 * made and on each loadUrl(). The page's finish reaches onPageFinished.
 */
public abstract class BaseWebFragment extends Fragment {
    private View contentView;
    private WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is a plain FrameLayout so that initView can cast it to ViewGroup and add the
        // WebView to fill it.
        contentView = new FrameLayout(inflater.getContext());
        contentView.setBackgroundResource(R.color.course_white);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        registerListener();
        initData(savedInstanceState);
        loadUrl();
    }

    protected void initView(View view) {
        webView = new WebView(view.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                BaseWebFragment.this.onPageFinished(webView, url);
            }
        });
        ((ViewGroup) view).addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void registerListener() {
    }

    public abstract void initData(@Nullable Bundle savedInstanceState);

    public abstract String getUrl();

    /**
     * Hook for query parameters: it gets an empty LinkedHashMap and returns the map to use, so
     * entries keep the order they were put in.
     */
    public Map<String, String> addParams(Map<String, String> params) {
        return params;
    }

    /**
     * Before the view is made nothing loads: onViewCreated loads then.
     */
    public void loadUrl() {
        if (webView == null) {
            return;
        }
        Uri.Builder url = Uri.parse(getUrl()).buildUpon();
        // Each entry is appended after any query getUrl already has, with its key and value
        // encoded; e.g. "page?a=1" with {b=2} loads "page?a=1&b=2".
        for (Map.Entry<String, String> param : addParams(new LinkedHashMap<>()).entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        webView.loadUrl(url.build().toString());
    }

    public void onPageFinished(WebView webView, String url) {
    }

    public WebView getWebView() {
        return webView;
    }

    public View getContentView() {
        return contentView;
    }
}
