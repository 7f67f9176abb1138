/*
 * Configures a knife over the dictionary from getOrgDomestic that writes to the shared dish;
 * unlike LocationKnife, it assigns no tempDish.
 */
package com.zendenor.lucene.companyname.analysis.knife;

public class OrgDomesticKnife extends CompanyNameKnife {

    public OrgDomesticKnife(CompanyNameDictionaries companyNameDictionaries, Dish dish) {
        this.dictionary = companyNameDictionaries.getOrgDomestic();
        this.dish = dish;
    }

}
