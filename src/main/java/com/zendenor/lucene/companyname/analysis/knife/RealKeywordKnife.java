/*
 * Configures a knife that matches against the dictionary from getRealKeyword and writes into the
 * given shared dish, setting no tempDish.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import net.paoding.analysis.knife.Knife;

public class RealKeywordKnife extends CompanyNameKnife implements Knife {

    public RealKeywordKnife(CompanyNameDictionaries companyNameDictionaries, Dish dish) {
        this.dictionary = companyNameDictionaries.getRealKeyword();
        this.dish = dish;
    }

}
