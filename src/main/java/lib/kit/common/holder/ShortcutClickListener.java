/*
 * Routes taps the same way as LoginFlow; the constructor only narrows the holder type to
 * SmallBanner2Holder.
 */
package lib.kit.common.holder;

import com.privinia.zzkit.holders.SmallBanner2Holder;

/**
 * A tap on a shortcut of the second small-banner style opens where its redirect_data leads.
 */
public class ShortcutClickListener extends LoginFlow {

    public ShortcutClickListener(SmallBanner2Holder holder) {
        super(holder);
    }
}
