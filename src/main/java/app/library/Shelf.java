/*
 * Bundles one editor, one owner, one config and a list of Entry records, all reached through
 * public fields or through getters and setters that read and write them directly. The list is held
 * by reference in both directions, so the Shelf and whoever passed or fetched the list see the
 * same changes. Entry fields have no initializers and read as null until assigned.
 */
package app.library;

import common.Config;
import common.Owner;
import editing.Editor;

import java.util.List;

/** Shelf — holds an editor, an owner, a list of entries and a config. */
public class Shelf {

    public Editor      editor;
    public Owner       owner;
    /**
     * Null on a new Shelf, so code that iterates getEntries() needs the list set first or it gets
     * a NullPointerException.
     */
    public List<Entry> entries;
    public Config    meta;

    public Editor       getEditor()  { return editor;  }
    public Owner        getOwner()   { return owner;   }
    public List<Entry>  getEntries() { return entries; }
    public Config     getMeta()    { return meta;    }

    public void setEditor(Editor e)         { this.editor = e;    }
    public void setOwner(Owner o)           { this.owner = o;     }
    /**
     * Stores the given list without copying it; an empty list differs from null here, since only
     * an empty list can be iterated.
     */
    public void setEntries(List<Entry> e)   { this.entries = e;   }
    public void setMeta(Config m)         { this.meta = m;      }

    /** One entry inside a Shelf; fields start out null. */

    public static class Entry {
        /**
         * Date and version are plain strings with no format rule, so values such as "v2" and "2.0"
         * are both stored exactly as given.
         */
        public String getDate()        { return date;    }
        public String getVersion()     { return version; }
        public String date;
        public String version;
        public String title;
        public String label;
        public String summary;
        public String source;
        public String author;
        public String url;
        public String subtitle;
        public String body;
        public String footer;
        public String header;
        public String notes;
        public String caption;

        // getters
        public String getTitle()   { return title;   }
        public String getLabel()   { return label;   }
        public String getSummary() { return summary; }
        public String getSource()  { return source;  }
        public String getAuthor() { return author;   }
        public String getUrl()     { return url;     }
        public String getSubtitle(){ return subtitle;}
        public String getBody()    { return body;    }
        public String getFooter()  { return footer;  }
        public String getHeader()  { return header;  }
        public String getNotes()   { return notes;   }
        public String getCaption() { return caption; }
        // setters
        public void setDate(String d)        { this.date = d;      }
        public void setVersion(String v)     { this.version = v;  }
        public void setTitle(String t)   { this.title = t;   }
        public void setLabel(String l)   { this.label = l;   }
        public void setSummary(String s) { this.summary = s; }
        public void setSource(String s)  { this.source = s;  }
        public void setAuthor(String a) { this.author = a;   }
        public void setUrl(String u)     { this.url = u;     }
        public void setSubtitle(String s){ this.subtitle = s;}
        public void setBody(String b)    { this.body = b;    }
        public void setFooter(String f)  { this.footer = f;  }
        public void setHeader(String h)  { this.header = h;  }
        public void setNotes(String n)   { this.notes = n;   }
        /**
         * Last of the setters; each one replaces its field outright, so two calls in a row leave
         * only the second value.
         */
        public void setCaption(String c) { this.caption = c; }
    }
}
