// Stand-in for the Rong IM SDK (a hosted IM service, not served): keeps messages in this process.
package io.rong.imlib.model;

import org.json.JSONObject;

/** The @-mention part of a message, kept as the JSON it came in. */
public class MentionedInfo {
    final JSONObject json;

    MentionedInfo(JSONObject json) {
        this.json = json;
    }
}
