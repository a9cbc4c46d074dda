/*
 * Builds sqlbrite BriteDatabase instances from a SQLiteOpenHelper, carrying a logger and a query
 * transformer. Builder starts from the defaults, Log.d under tag "SqlBrite" and a pass-through
 * transformer, and build() produces a factory with final fields. createDatabase then wraps each
 * helper passed to it with those settings.
 */
package unnamed;

import rx.Observable;
import rx.Scheduler;

import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

public final class DatabaseFactory {
    static final Logger DEFAULT_LOGGER = new Logger() {
        @Override
        public void log(String message) {
            Log.d("SqlBrite", message);
        }
    };

    /**
     * Pass-through: call returns the same Observable it receives, so queries are left unaltered.
     */
    static final Observable.Transformer<Object, Object> IDENTITY_TRANSFORMER = new Observable.Transformer() {
        @Override
        public Object call(Object x0) {
            return identity((Observable) x0);
        }

        public Observable<Object> identity(Observable<Object> observable) {
            return observable;
        }
    };
    private final Logger logger;
    private final Observable.Transformer<Object, Object> transformer;

    public interface Logger {
        void log(String str);
    }

    /**
     * Only the logger can be changed here; a factory built from this builder always carries
     * IDENTITY_TRANSFORMER.
     */
    public static final class Builder {
        private Logger logger = DatabaseFactory.DEFAULT_LOGGER;
        private Observable.Transformer<Object, Object> transformer = DatabaseFactory.IDENTITY_TRANSFORMER;

        /**
         * Rejects null at configuration time, so the adapter in createDatabase always has a logger
         * to delegate to.
         */
        public Builder logger(Logger logger) {
            if (logger == null) {
                throw new NullPointerException("logger == null");
            }
            this.logger = logger;
            return this;
        }

        public DatabaseFactory build() {
            return new DatabaseFactory(this.logger, this.transformer);
        }
    }

    private DatabaseFactory(Logger logger, Observable.Transformer<Object, Object> transformer) {
        this.logger = logger;
        this.transformer = transformer;
    }

    public BriteDatabase createDatabase(SQLiteOpenHelper helper, Scheduler scheduler) {
        // BriteDatabase is made only through SqlBrite; this factory's logger and transformer go with it.
        return new SqlBrite.Builder()
                .logger(new SqlBrite.Logger() {
                    @Override
                    public void log(String message) {
                        // Adapts SqlBrite.Logger to this factory's Logger interface, so each
                        // SqlBrite message reaches the configured logger.
                        logger.log(message);
                    }
                })
                .queryTransformer((Observable.Transformer) this.transformer)
                .build()
                .wrapDatabaseHelper(helper, scheduler);
    }
}
