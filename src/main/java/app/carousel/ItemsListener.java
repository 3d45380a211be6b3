/*
 * Receives the subscription features once they are loaded, as one list.
 */
package app.carousel;

import com.zenrolio.foundation.android.userinteraction.subscription.model.Feature;

import java.util.List;

public interface ItemsListener {
    void onItemsLoaded(List<Feature> items);
}
