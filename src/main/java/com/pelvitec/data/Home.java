/*
 * Builds, once and statically, a list of two layout entries, "home" then "dashboard", each holding
 * only a title; the private constructor keeps entry creation inside this class.
 */
package com.pelvitec.data;

import java.util.ArrayList;
import java.util.List;

public class Home {
	
    public static final List<Layout> LAYOUT_DESCRIPTIONS = new ArrayList<Layout>();

    static {
        LAYOUT_DESCRIPTIONS.add(new Layout("home"));
        LAYOUT_DESCRIPTIONS.add(new Layout("dashboard"));
        
    }

    public static final class Layout {
        public final String layoutTitle;

        private Layout(String layoutTitle) {
            this.layoutTitle = layoutTitle;
        }
    }
    
}
