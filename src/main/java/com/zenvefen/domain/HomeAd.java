/*
 * Serializable holder of two Ban lists and a list of HotReCommend entries.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

public class HomeAd implements Serializable {
        public List<Ban> lunbo;
        public List<Ban> guanggao;
        public List<HotReCommend> hotRecommends;
}
