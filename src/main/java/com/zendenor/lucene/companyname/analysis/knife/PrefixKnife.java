/*
 * Configures a knife that matches against the prefix dictionary and writes its results into the
 * given shared dish, setting no tempDish.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import net.paoding.analysis.knife.Knife;

public class PrefixKnife extends CompanyNameKnife implements Knife {

    public PrefixKnife(CompanyNameDictionaries companyNameDictionaries, Dish dish) {
        this.dictionary = companyNameDictionaries.getPrefix();
        this.dish = dish;
    }

}
