package com.dormelia.module.shopping.pres;

/**
 * Screen side of the goods favourite presenter ({@link GoodsFavPresenter}).
 */
public interface IFavView {

    /**
     * Favourite state of the goods.
     *
     * @param added true when it is a favourite
     * @param id    favourite record id, null when not a favourite
     */
    void isFavourite(boolean added, String id);

    /**
     * Result of adding to favourites.
     *
     * @param success true when added
     * @param id      new favourite record id, null on failure
     */
    void onAddFavourites(boolean success, String id);

    /** Result of removing from favourites. */
    void onUnFavourite(boolean success);
}
