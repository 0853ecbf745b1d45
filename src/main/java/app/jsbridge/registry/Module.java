package app.jsbridge.registry;

import app.jsbridge.registry.session.SessionCallback;

/**
 * Module kinds that can be looked up by type in ModuleRegistry.
 */
public interface Module {
    /**
     * 通用模块
     * @param <T> 实际要跟 js 桥接的对象
     */
    interface GenericModule<T> extends Module {

    }

    /**
     * 纯模块
     */
    interface PlainModule extends Module {

    }

    /**
     * 带会话模块
     */
    interface SessionModule extends Module {
        SessionCallback getSession();
    }
}
