package com.obvadex.gdt_lib;

public final class R {
    public static final class xml {
        public static final int obvadex_gdt_file_paths = 2131623937;

        private xml() {
        }
    }
}
