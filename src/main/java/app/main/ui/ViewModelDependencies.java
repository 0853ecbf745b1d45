/*
 * Empty interface whose class MainViewModelFactory passes to ApiClient.createService.
 */
package app.main.ui;

public interface ViewModelDependencies {
}
