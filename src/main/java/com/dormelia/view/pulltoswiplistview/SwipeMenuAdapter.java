/*
 * Forwards every data, count and observer call to the caller's adapter unchanged and replaces only
 * getView. With no menu creator, rows come straight from the wrapped adapter. With a creator, each
 * row is a SwipeMenuLayout whose menu is built once, when the layout is first made, and kept on
 * reuse. Button clicks come back through onItemClick, which closes the open menu and reports the
 * row position to the list's listener.
 */
package com.dormelia.view.pulltoswiplistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the caller's adapter: while a menu creator is set, each row view is put into a
 * {@link SwipeMenuLayout} with the menu the creator builds for it.
 */
class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {

    private final ListAdapter mAdapter;
    private final Context mContext;
    private final PullToRefreshSwipeMenuListView mListView;

    SwipeMenuAdapter(Context context, ListAdapter adapter, PullToRefreshSwipeMenuListView listView) {
        mAdapter = adapter;
        mContext = context;
        mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuCreator creator = mListView.getMenuCreator();
        if (creator == null) {
            // A recycled SwipeMenuLayout is not a view the wrapped adapter made, so it is not
            // passed on as convertView; the adapter gets null instead.
            View reuse = convertView instanceof SwipeMenuLayout ? null : convertView;
            return mAdapter.getView(position, reuse, parent);
        }
        SwipeMenuLayout layout;
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            // A reused layout may still be open or animating from its previous row, so it is
            // closed at once before it shows new data.
            layout.closeMenu();
            View content = mAdapter.getView(position, layout.getContentView(), parent);
            layout.setContentView(content);
        } else {
            View content = mAdapter.getView(position, null, parent);
            SwipeMenu menu = new SwipeMenu(mContext);
            // Because getItemViewType is forwarded, the list recycles layouts only within one
            // type, so a menu built for that type still fits when the layout is reused.
            menu.setViewType(mAdapter.getItemViewType(position));
            creator.create(menu);
            SwipeMenuView menuView = new SwipeMenuView(menu);
            menuView.setOnSwipeItemClickListener(this);
            layout = new SwipeMenuLayout(content, menuView);
        }
        // The position is refreshed on every call, for new and reused layouts alike, because click
        // reports read it from the menu view.
        layout.setPosition(position);
        return layout;
    }

    @Override
    public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        PullToRefreshSwipeMenuListView.OnMenuItemClickListener listener = mListView.getOnMenuItemClickListener();
        // The open menu is closed before the listener runs; the reported position is the one
        // getView last set on the menu view.
        mListView.closeOpenedMenu();
        if (listener != null) {
            listener.onMenuItemClick(view.getPosition(), menu, index);
        }
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }
}
