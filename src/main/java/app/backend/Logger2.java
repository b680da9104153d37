package app.backend;

// ================================================================
//  ログユーティリティ
// ================================================================

public class Logger2 extends TagLogger {
        /**
         * A null class throws NullPointerException here.
         */
        public Logger2(Class clazz) { super(clazz); }
    }
