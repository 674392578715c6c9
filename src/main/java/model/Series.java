/*
 * Holds one series row as final strings, read from a map keyed by the column names of
 * DatabaseHelper.SERIES_COLUMNS.
 */
package model;

import java.util.Map;

/** A series row. */
public final class Series {

    public final String num, name, seriesId, cover, plot, cast, director, genre, releaseDate, lastModified,
            rating, rating5Based, backdropPath, youtubeTrailer, episodeRunTime, categoryId;

    /**
     * Each field takes its value through Map.get, so an absent column, such as one left out of a
     * narrower SELECT, yields null rather than an error.
     */
    public Series(Map<String, String> row) {
        num = row.get("num");
        name = row.get("name");
        seriesId = row.get("series_id");
        cover = row.get("cover");
        plot = row.get("plot");
        cast = row.get("cast");
        director = row.get("director");
        genre = row.get("genre");
        releaseDate = row.get("releaseDate");
        lastModified = row.get("last_modified");
        rating = row.get("rating");
        rating5Based = row.get("rating_5based");
        backdropPath = row.get("backdrop_path");
        youtubeTrailer = row.get("youtube_trailer");
        episodeRunTime = row.get("episode_run_time");
        categoryId = row.get("category_id");
    }
}
