package com.dormelia.module.service.listener;

/**
 * 维修商家收藏
 */

public interface IFavView {
    /**
     * 是否收藏状态
     * @param isCollection true收藏false未收藏
     * @param collectionID 收藏id
     */
    void isFavourite(boolean isCollection, String collectionID);

    /**
     * 收藏成功回调
     * @param isCollect 是否收藏成功
     * @param collectionID 收藏id
     */
    void onAddFavourites(boolean isCollect,String collectionID);

    /**
     * 取消收藏
     * @param isUnCollect 是否取消成功
     */
    void onUnFavourite(boolean isUnCollect);
}
