// Stand-in for the Rong IM SDK (a hosted IM service, not served): keeps messages in this process.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.HashMap;
import java.util.Map;

/** The IM kit's context (the application's) and its message providers. */
public class RongContext extends ContextWrapper {

    private static RongContext sInstance;
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> sTemplates = new HashMap<>();

    private RongContext(Context base) {
        super(base);
    }

    /** Made by RongIM.init, or by the first kit view with the context it is given. */
    public static void init(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new RongContext(app != null ? app : context);
        }
    }

    public static RongContext getInstance() {
        return sInstance;
    }

    /** No conversation providers in the stand-in: the list adapter draws every row. */
    public Object getConversationTemplate(String type) {
        return null;
    }

    static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) {
            sTemplates.put(tag.messageContent(), provider);
        }
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> type) {
        return sTemplates.get(type);
    }
}
