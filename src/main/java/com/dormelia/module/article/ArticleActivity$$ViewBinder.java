/*
 * When ButterKnife.bind runs on ArticleActivity, looks up the view with id wv_article, fails if it
 * is missing, and assigns it to mWvArticle; unbind sets the field back to null.
 */
package com.dormelia.module.article;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

// Generated code from Butter Knife. Do not modify!
public class ArticleActivity$$ViewBinder<T extends com.dormelia.module.article.ArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name in the message is used in the error raised if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.wv_article, "field 'mWvArticle'");
    target.mWvArticle = finder.castView(view, R.id.wv_article, "field 'mWvArticle'");
  }

  @Override public void unbind(T target) {
    target.mWvArticle = null;
  }
}
