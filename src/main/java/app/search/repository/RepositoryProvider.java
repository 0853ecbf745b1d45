/*
 * Module whose getRepository hands out the DynamicEmojiManager singleton as a Session.
 */
package app.search.repository;

import comment.emoji.dynamic.DynamicEmojiManager;

import app.jsbridge.registry.Module;
import app.jsbridge.registry.session.Session;

public class RepositoryProvider implements Module.PlainModule {

    public Session getRepository() {
        return DynamicEmojiManager.getInstance();
    }
}
