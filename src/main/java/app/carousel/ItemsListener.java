package app.carousel;

import java.util.List;

public interface ItemsListener {
    /**
     * The list is raw-typed, so element types are not checked here.
     */
    void onItemsLoaded(List items);
}
