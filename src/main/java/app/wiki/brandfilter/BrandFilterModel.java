/*
 * Model contract for the brand filter that declares nothing beyond LifecycleComponent.
 */
package app.wiki.brandfilter;

import app.detail.base.lifecycle.LifecycleComponent;

public interface BrandFilterModel extends LifecycleComponent {
}
