/*
 * The configuration arrives as one tree of nested beans. Lombok gives each bean accessors, and the
 * public fields can also be read directly.
 */
package com.zenvefen.domain;

import com.zenvefen.Commpont.EvenManager;

import java.util.List;

import lombok.Data;

/**
 * 启动配置(totallist 接口): 安装包版本 apk、小程序包版本 wgtNew、功能开关 button、活动 event、
 * "我的"页工具栏 agreement.tool。
 */
@Data
public class Splash {
    private ApkBean apk;
    private WgtBean wgtNew;
    private List<ButtonBean> button;
    /**
     * The same EvenManager type as MainApplication.even, and public, unlike the other top-level
     * fields.
     */
    public EvenManager event;
    private AgreementBean agreement;

    @Data
    public static class ApkBean {
        //1 为强制更新
        private int isUpdate;
        private String content;
        private String path;
        /**
         * The version code is kept as text, not as a number.
         */
        private String versionCode;
    }

    @Data
    public static class WgtBean {
        /**
         * version is public, while path is reached only through its Lombok getter.
         */
        public String version;
        //下载地址
        private String path;
    }

    @Data
    public static class ButtonBean {
        //开关名: isRefund, highQualified, liveDateformat
        public String button;
        /**
         * The switch's state as an int, paired with the switch name above.
         */
        public int status;
    }

    @Data
    public static class AgreementBean {
        private List<ToolBean> tool;

        @Data
        public static class ToolBean {
            //图标
            private String url;
            private String name;
            private String content;
            //小程序页面
            private String path;
            //权限码
            public String authority;
            //电话客服说明(HTML)
            public String content2;
        }
    }
}
