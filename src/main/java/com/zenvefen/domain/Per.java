package com.zenvefen.domain;

import java.io.Serializable;

/**
 * ERP 菜单权限项, 按在列表中的位置对应 ErpPermission.ErpPer。
 */
public class Per implements Serializable {
    public boolean haveAuth;
}
