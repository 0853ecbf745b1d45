/*
 * Holds a repository and lets callers swap the view state stored inside it.
 */
package app.ui.base;

/**
 * 持有state的基类
 *
 * @param <Repo> 仓储类型
 */
public abstract class BaseModelHolder<Repo extends Repository> {
    public Repo repo;

    public BaseModelHolder(Repo repo) {
        this.repo = repo;
    }

    /**
     * repo must be a RepoHolder, otherwise the cast throws ClassCastException.
     */
    public void setState(ViewState state) {
        ((RepoHolder) repo).state = state;
    }

}
