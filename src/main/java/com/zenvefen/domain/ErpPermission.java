/*
 * Looks up permissions by position: each ErpPer constant carries an index into erpPerList, and
 * getPermByErp returns haveAuth of the Per at that index.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ErpPermission implements Serializable {

    public enum ErpPer {
        批量移库(4),
        销售开单(6),
        销售报表(15),

        仓库管理(5),
        员工管理(17),
        打印(3),

        商品编辑(1),
        修改库存(2),
        成本价(13),

        集市管理(11);
        private int index;

        ErpPer(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    private List<Per> erpPerList = new ArrayList<>();

    public void setErpPerList(List<Per> erpPerList) {
        this.erpPerList = erpPerList;
    }


    /**
     * Any failure yields false, such as a list too short or null entries; e.g. 打印 uses index 3, so
     * the list needs at least four entries.
     */
    public boolean getPermByErp(ErpPer per) {
        int index = per.getIndex();
        boolean b;
        try {
            b = erpPerList.get(index).haveAuth;
        }catch (Exception e){
            b = false;
        }
        return b;
    }
}
