package com.selrilix.shops.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * A marketing article from list-article: title, summary, cover, type icon and page url. Equal
 * when the ids are equal, so a page loaded twice adds no duplicate rows. Passed between screens as
 * a Serializable extra "article".
 */
public class ArticleInfo implements Serializable {
    private int id;
    private String title;
    private String content;
    private String coverImg;
    private String typeImg;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArticleInfo)) return false;
        return id == ((ArticleInfo) o).id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
