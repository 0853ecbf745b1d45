/*
 * Wraps the ViewModel's dependencies at construction; it keeps no field.
 */
package app.main.ui;

public class ViewModelConfig {
    public ViewModelConfig(ViewModelDependencies dependencies) {
    }
}
