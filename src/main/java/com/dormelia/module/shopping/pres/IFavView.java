package com.dormelia.module.shopping.pres;

/**
 * 商品收藏结果的回调: 与服务/商家收藏同一个接口
 */
public interface IFavView extends com.dormelia.module.service.listener.IFavView {
}
