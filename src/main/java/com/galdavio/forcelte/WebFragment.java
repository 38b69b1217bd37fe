/*
 * A fragment whose whole view is one WebView, which loads the URL passed in the fragment's
 * arguments when it is created.
 */
package com.galdavio.forcelte;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Shows the web page given in the argument "url".
 */
public class WebFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.fragment_web, container, false);
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        Bundle args = getArguments();
        // With no arguments or no "url" string, the WebView is returned blank.
        if (args != null && args.getString("url") != null) {
            webView.loadUrl(args.getString("url"));
        }
        return webView;
    }
}
