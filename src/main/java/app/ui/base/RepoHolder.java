/*
 * Repository base holding a replaceable view state and a fixed data source.
 */
package app.ui.base;

import app.detail.Contracts;

public abstract class RepoHolder implements Repository {
    public ViewState state;
    public final Contracts dataSource;
    public RepoHolder(ViewState state, Contracts source){
        this.state = state;
        dataSource = source;
    }
}
