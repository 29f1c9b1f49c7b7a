// Stand-in for JPush's cn.jpush.android.api.JPushMessage (JPush Android SDK): the result of an alias or
// tag operation, handed to JPushMessageReceiver.
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.Set;

public class JPushMessage implements Serializable {
    private final int sequence;
    private final int errorCode;
    private final String alias;
    private final Set<String> tags;
    /** True for an alias operation, false for a tag operation. */
    private final boolean aliasOperation;

    JPushMessage(boolean aliasOperation, int sequence, int errorCode, String alias, Set<String> tags) {
        this.aliasOperation = aliasOperation;
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags;
    }

    /** True when this is the result of setAlias/deleteAlias, false for setTags/cleanTags. */
    public boolean isAliasOperation() {
        return aliasOperation;
    }

    /** 0 when the operation succeeded. */
    public int getErrorCode() {
        return errorCode;
    }

    public Set<String> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias=" + alias + ", tags=" + tags + "}";
    }
}
