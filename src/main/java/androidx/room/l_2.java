package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Room's shared entity statement (insertion/deletion adapter) under a minified name. */
public abstract class l_2 extends SharedSQLiteStatement {
    public l_2(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, Object entity);
}
