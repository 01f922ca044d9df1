package com.obvadex.obvadex_lib;

public final class R {
    public static final class xml {
        public static final int obvadex_zk_file_paths = 2131623938;

        private xml() {
        }
    }
}
