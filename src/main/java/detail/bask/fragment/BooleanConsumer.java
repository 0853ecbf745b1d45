package detail.bask.fragment;

import io.reactivex.functions.Consumer;

public class BooleanConsumer implements Consumer<Boolean> {

    public final BaskDetailFragment page;

    public BooleanConsumer(BaskDetailFragment page) {
        this.page = page;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // Looked up twice; the status layout is shown only when it exists, whatever the boolean.
        if (BaskDetailFragment.getPageStatusLayout(page) != null) {
            BaskDetailFragment.getPageStatusLayout(page).show();
        }
    }
}
