/*
 * Searches the industry dictionary into an IndeustryDish, which keeps every hit, then stores the
 * fragments in the segment's industry dish.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import net.paoding.analysis.knife.Knife;

public class IndustryKnife  extends CompanyNameKnife implements Knife {
	public IndustryKnife(CompanyNameDictionaries companyNameDictionaries,Dish dish) {
		this.dictionary=companyNameDictionaries.getIndustry();
		this.dish=dish;
		this.tempDish=new IndeustryDish();
	}


}
