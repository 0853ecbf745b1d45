/*
 * Marker interface for series models, adding no members to LifecycleComponent.
 */
package app.main.module.wiki.series;

import app.detail.base.lifecycle.LifecycleComponent;

public interface SeriesModel extends LifecycleComponent {

}
