/*
 * Configures a knife over the location dictionary that writes to the shared dish and uses a fresh
 * LocationDish as its own temporary dish.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import net.paoding.analysis.knife.Knife;

public class LocationKnife extends CompanyNameKnife implements Knife {

    public LocationKnife(CompanyNameDictionaries companyNameDictionaries, Dish dish) {
        this.dictionary = companyNameDictionaries.getLocation();
        this.dish = dish;
        this.tempDish = new LocationDish();
    }

}
