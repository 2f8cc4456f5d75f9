/*
 * Groups one editor, one owner, one config and an ordered list of sections into a mutable record
 * that other code fills and reads through public fields or matching getters and setters. Each
 * accessor reads or writes its field directly, with no checks and no copying, so the two routes
 * are interchangeable. Every field here is null until something assigns it. Sections are their own
 * records whose text fields start as empty strings, so reading a fresh section gives "" rather
 * than null for every field.
 */
package app.library;

import common.Config;
import common.Owner;
import editing.Editor;

import java.util.List;

/** Book — holds an editor, an owner, a list of sections and a config. */
public class Book {

    public Editor           editor;
    public Owner            owner;
    /**
     * The accessors call this chapters, but it holds Section objects, kept in the order of the
     * list supplied; a new Book holds null here, not an empty list.
     */
    public List<Section>    chapters;
    public Config         meta;

    public Editor getEditor()         { return editor;   }
    public Owner getOwner()           { return owner;    }
    /**
     * Returns the stored list itself, so adding or removing sections through the result changes
     * this Book, and it returns null until setChapters or a direct assignment runs.
     */
    public List<Section> getChapters(){ return chapters; }
    public Config getMeta()         { return meta;     }

    public void setEditor(Editor editor)              { this.editor = editor;     }
    public void setOwner(Owner owner)                 { this.owner = owner;       }
    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here; passing null leaves the Book with no list again.
     */
    public void setChapters(List<Section> chapters)   { this.chapters = chapters; }
    public void setMeta(Config meta)                { this.meta = meta;         }

    /** One entry inside a Book; every field starts out empty. */

    public static class Section {
        /**
         * Declared above the fields it reads, which Java allows; field initializers run when the
         * Section is built, so a new Section returns "" here.
         */
        public String getFontName()  { return fontName;  }
        /**
         * Every text field starts as "", so code can call length() or equals() on a fresh Section
         * without a null check; a setter given null replaces that default with null.
         */
        public String title    = "";
        public String subtitle = "";
        public String summary  = "";
        public String body     = "";
        public String footer   = "";
        public String header   = "";
        public String notes    = "";
        public String caption  = "";
        public String label    = "";
        public String author   = "";
        public String source   = "";
        public String url      = "";
        public String date     = "";
        public String version  = "";
        public String language = "";
        public String keyword  = "";
        public String genre    = "";
        public String format   = "";
        public String license  = "";
        public String rights   = "";
        public String imageUrl       = "";
        public String thumbnail = "";
        public String icon      = "";
        public String color     = "";
        public String fontName  = "";
        public String fontSize  = "";
        public String theme     = "";

        // getters
        public String getTitle()    { return title;    }
        public String getImageUrl()       { return imageUrl;       }
        public String getLabel()    { return label;    }
        public String getSource()   { return source;   }
        public String getHeader()   { return header;   }
        public String getTheme()    { return theme;    }
        public String getBody()     { return body;     }
        public String getFooter()   { return footer;   }
        public String getThumbnail()      { return thumbnail;      }
        public String getIcon()     { return icon;     }
        public String getSubtitle() { return subtitle; }
        public String getSummary()  { return summary;  }
        public String getNotes()    { return notes;    }
        public String getCaption()  { return caption;  }
        public String getAuthor()  { return author;    }
        public String getUrl()      { return url;      }
        public String getFontSize() { return fontSize; }
        public String getColor()    { return color;    }
        public String getDate()    { return date;     }
        public String getGenre()   { return genre;    }
        public String getVersion() { return version;  }
        public String getFormat()  { return format;   }
        public String getLanguage(){ return language; }
        public String getLicense() { return license;  }
        public String getKeyword() { return keyword;  }
        public String getRights()  { return rights;   }
        // setters
        public void setTitle(String t)    { this.title = t;          }
        public void setImageUrl(String u)       { this.imageUrl = u;       }
        public void setSource(String s)   { this.source = s;         }
        public void setHeader(String h)   { this.header = h;         }
        public void setBody(String b)     { this.body = b;           }
        public void setFooter(String f)   { this.footer = f;         }
        public void setThumbnail(String t){ this.thumbnail = t;      }
        public void setIcon(String i)     { this.icon = i;           }
        public void setSummary(String s)  { this.summary = s;        }
        public void setCaption(String c)  { this.caption = c;        }
        public void setAuthor(String a)  { this.author = a;          }
        public void setUrl(String u)      { this.url = u;            }
        public void setFontSize(String f) { this.fontSize = f;       }
        public void setColor(String c)    { this.color = c;          }
        public void setDate(String d)     { this.date = d;           }
        public void setLicense(String l)  { this.license = l;        }
        public void setRights(String r)   { this.rights = r;         }
        public void setSubtitle(String s) { this.subtitle = s;       }
        public void setLabel(String l)    { this.label = l;          }
        /**
         * Pairs with getFontName near the top of the class; fontName, fontSize and color are
         * free-form strings that nothing here parses, so a size such as "12" is stored and
         * returned as text.
         */
        public void setFontName(String f) { this.fontName = f;       }
        public void setTheme(String t)    { this.theme = t;          }
        public void setNotes(String n)    { this.notes = n;          }
        public void setGenre(String g)    { this.genre = g;          }
        public void setVersion(String v)  { this.version = v;        }
        public void setFormat(String f)   { this.format = f;         }
        public void setLanguage(String l) { this.language = l;       }
        /**
         * Like every setter in Section, this assigns the value as given, without trimming,
         * checking or copying it.
         */
        public void setKeyword(String k)  { this.keyword = k;        }
    }
}
