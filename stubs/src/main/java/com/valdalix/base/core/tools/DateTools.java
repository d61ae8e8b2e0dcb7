package com.valdalix.base.core.tools;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * Small working replacement of the maker's base-core DateTools, which no registry serves: only the
 * members that this project calls. Conversions use the system time zone.
 */
public class DateTools {

    private static final DateTools instance = new DateTools();

    public static DateTools getInstance() {
        return instance;
    }

    public Date toDate(LocalDateTime dateTime) {
        return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    public LocalDateTime toLocalDateTime(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }
}
