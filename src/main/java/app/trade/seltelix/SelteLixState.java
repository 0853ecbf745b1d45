package app.trade.seltelix;

// Type of the action handler provided by the util bar host.
public interface SelteLixState {
}
