/*
 * Groups a need flag with memo, obj and hint text; StroageInfo keeps one per field.
 */
package com.zenvefen.domain;

import java.io.Serializable;

public class StroageDetail implements Serializable {
   public boolean need;
   public String memo;
   public String obj;
   public String hint;
}
