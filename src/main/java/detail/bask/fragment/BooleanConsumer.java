package detail.bask.fragment;

import io.reactivex.functions.Consumer;

public class BooleanConsumer implements Consumer<Boolean> {

    public final BaskDetailFragment page;

    public BooleanConsumer(BaskDetailFragment page) {
        this.page = page;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // The page did not report a finished load in time: the status layout, when it exists, shows
        // the network error with its retry button, whatever the boolean.
        if (page.pageStatusLayout != null) {
            page.pageStatusLayout.showNetError();
        }
    }
}
