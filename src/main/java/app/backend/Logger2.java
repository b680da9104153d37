package app.backend;

// ================================================================
//  ログユーティリティ
// ================================================================

public final class Logger2 {
        /**
         * Stores nothing, but a null class throws NullPointerException here.
         */
        public Logger2(Class clazz) { clazz.getClass(); }
    }
