/*
 * Bundles one editor, one owner, one config and a single Label record, each reachable through a
 * public field or through a plain getter and setter that read or write it directly. A Rack carries
 * at most one Label, and setting a new one replaces the reference it held before. The Label's
 * string fields have no initializers, so each reads as null until it is set.
 */
package app.library;

import common.Config;
import common.Owner;
import editing.Editor;

/** Rack — holds an editor, an owner, a single label and a config. */
public class Rack {

    public Editor editor;
    public Owner  owner;
    /**
     * Holds one Label, not a collection; it is null on a new Rack until setLabel or a direct
     * assignment gives it a value.
     */
    public Label  label;
    public Config meta;

    public Editor getEditor() { return editor; }
    public Owner  getOwner()  { return owner;  }
    public Label  getLabel()  { return label;  }
    public Config getMeta()   { return meta;   }

    public void setEditor(Editor e){ this.editor = e; }
    public void setOwner(Owner o)  { this.owner = o;  }
    public void setLabel(Label l)  { this.label = l;  }
    public void setMeta(Config m)  { this.meta = m;   }

    /** One labeled item on the rack; fields start out null. */

    public static class Label {
        /**
         * Some getters sit among the field declarations; their position has no effect, since each
         * one returns its field's current value when called.
         */
        public String getSerial()      { return serial; }
        public String getColor()       { return color; }

        public String name;
        public String title;
        public String tag;
        public String category;
        public String description;
        public String size;
        public String getTag()         { return tag; }
        public String getRegion() { return region; }
        public String region;
        public String shape;
        public String color;
        public String weight;
        public String view;

        public String code;
        /**
         * Reached through getValueLabel and setValueLabel, so bean-style tools that go by accessor
         * names see this as valueLabel, while direct field access uses coinValue.
         */
        public String coinValue;
        public String symbol;

        public String serial;

        // getters
        public String getName()       { return name;        }
        public String getTitle()       { return title;        }
        public String getCategory()    { return category;     }
        public String getDescription() { return description;  }
        public String getSize()        { return size;         }
        public String getShape()       { return shape;        }
        public String getWeight()      { return weight;       }
        public String getView()        { return view;         }
        public String getCode()        { return code;         }
        public String getValueLabel()  { return coinValue;    }
        public String getSymbol()      { return symbol;       }

        // setters
        public void setName(String v)        { this.name = v;        }
        public void setTitle(String v)       { this.title = v;       }
        public void setTag(String v)         { this.tag = v;         }
        public void setCategory(String v)    { this.category = v;    }
        public void setDescription(String v) { this.description = v; }
        public void setSize(String v)        { this.size = v;        }
        public void setRegion(String v)      { this.region = v;      }
        public void setShape(String v)       { this.shape = v;       }
        public void setColor(String v)       { this.color = v;       }
        public void setWeight(String v)      { this.weight = v;      }
        public void setView(String v)        { this.view = v;        }
        public void setCode(String v)        { this.code = v;        }
        public void setValueLabel(String v)  { this.coinValue = v;   }
        public void setSymbol(String v)      { this.symbol = v;      }
        /**
         * Writes serial, whose getter sits at the top of the class; like the other setters it
         * accepts null and stores it unchanged.
         */
        public void setSerial(String v)      { this.serial = v;      }
    }
}
