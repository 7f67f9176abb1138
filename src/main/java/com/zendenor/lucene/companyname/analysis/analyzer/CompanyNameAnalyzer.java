/*
 * Breaks a company name into runs of characters of the same kind, as reported by assignable, and
 * sends each run to a knife chosen by kind. Letter and digit runs go to the segment's keyword
 * collector, while CJK and other runs go to the CJK knife box's collector. After the scan, every
 * recorded name fragment is expanded with its dictionary synonyms. All results live in one
 * CompanyNameSegment created with the analyzer and returned from analysis; offset, index and end
 * are reset on each call, but the segment is not.
 */
package com.zendenor.lucene.companyname.analysis.analyzer;

import com.zendenor.lucene.companyname.analysis.knife.CjkCompanyNameKnifeBox;
import com.zendenor.lucene.companyname.analysis.knife.CompanyNameDictionaries;
import com.zendenor.lucene.companyname.analysis.knife.CompanyNameSegment;
import com.zendenor.lucene.companyname.analysis.knife.KeyWordKnife;
import com.zendenor.lucene.companyname.analysis.knife.NameFragment;

import java.util.Collection;

import net.paoding.analysis.knife.Beef;
import net.paoding.analysis.knife.Collector;
import net.paoding.analysis.knife.Knife;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class CompanyNameAnalyzer extends AbstractAnalyzer{
	/**
	 * Shared by all three knives: the CJK box is built on it, and both keyword knives write into
	 * its keyword collector.
	 */
	private CompanyNameSegment companyNameSegment = new CompanyNameSegment();
	private CjkCompanyNameKnifeBox cjkCompanyNameKnife;//汉字刀
	private KeyWordKnife letterKnife;//字母字符的刀
	private KeyWordKnife numberKnife;//数字字符的刀
	private String name;
	private int offset;
	private int end;
	private int index;
	/**
	 * Set by chooseKnife before each dissect, and used as the target collector for the current
	 * run.
	 */
	private Collector collector;
	
	
	public CompanyNameAnalyzer(){
		cjkCompanyNameKnife = new CjkCompanyNameKnifeBox(companyNameSegment);
		letterKnife = new KeyWordKnife(companyNameSegment.getKeywords());
		numberKnife = new KeyWordKnife(companyNameSegment.getKeywords());
	}
	
	public CompanyNameSegment analysis(String name) {
		if(StringUtils.isEmpty(name)){
			return companyNameSegment;
		}
		
		this.name = name;
		companyNameSegment.setCompanyName(this.name);
		
		char[] chars = this.name.toCharArray();
		int type;
		offset = 0;
		index = 0;
		end = chars.length;
		// Each outer pass consumes exactly one run. The inner loop always accepts the run's own
		// first character, so offset grows by at least one and the scan ends.
		while(offset < end){
			char ch = chars[offset];
			type = assignable(ch);
			while(true){//内循环是为了选出挨在一起的同种类型字符
				char c = chars[offset];
				int temp = assignable(c);
				// A character of kind 96 extends whatever run it follows. With 1 for letters and
				// 64 for CJK, as in the note on chooseKnife, "AB北京" gives a run at index 0 of size
				// 2 and a run at index 2 of size 2.
				if (temp == 96 || type == temp){
					//the current character contain in type
					offset++;
					// At the end of the input the loop falls through, so the final run is still
					// cut.
					if (offset < end){
						continue;
					}
				}
				//cut it
				if (offset > 0){
					// Runs of kind 0 are not dissected, but index still moves past them.
					if(type != 0){
						int size = offset - index;
						Beef beef = new Beef(chars, index, size);
						// chooseKnife also sets collector, so it must run before dissect writes
						// into it.
						Knife knife = chooseKnife(type);
						knife.dissect(collector, beef, index);
					}
					index = offset;
				}
				break;
			}
		}

		addSynonyms();
		
		return companyNameSegment;
	}

	/**
	* 通过查询同义词词典，进行同义词扩展
	*/
	private void addSynonyms() {
		// Iterating a copied array means fragments that select adds below are not visited, so
		// synonyms are not themselves expanded.
		NameFragment[] nameFragments = new NameFragment[companyNameSegment.getLocations().getList().size()];
		nameFragments = companyNameSegment.getLocations().getList().toArray(nameFragments);
		
		for (NameFragment nameFragment : nameFragments) {
			Collection<String> set = new CompanyNameDictionaries().getSynonymsWord(nameFragment.getWord());
			if(CollectionUtils.isNotEmpty(set)){
				for (String v : set) {
					// A synonym equal to the fragment's own word is skipped; each other synonym is
					// recorded with the source fragment's offset and end.
					if(!v.equals(nameFragment.getWord()))
						companyNameSegment.getLocations().select(new NameFragment(v, nameFragment.getOffset(), nameFragment.getEnd()));
				}
			}
		}
	}
	
	// 1: 字母, 2: 数字, 64: 汉字
	private Knife chooseKnife(int type) {
		switch (type) {
		case 1:
			this.collector = this.companyNameSegment.getKeywords();
			return letterKnife;
		case 2:
			this.collector = this.companyNameSegment.getKeywords();
			return numberKnife;
		case 64:
			this.collector = this.cjkCompanyNameKnife.getCollector();
			return cjkCompanyNameKnife;
		// Any other kind, including 96 when a run starts with it, is handled by the CJK knife box.
		default:
			this.collector = this.cjkCompanyNameKnife.getCollector();
			return cjkCompanyNameKnife;
		}
	}
	
	public static void main(String[] args) {
		{
			CompanyNameAnalyzer analyzer=new CompanyNameAnalyzer();
			CompanyNameSegment companyNameSegment=analyzer.analysis("北京一匹黑马印刷科技有限公司");
			System.out.println("==========" + companyNameSegment);
		}
		
		{
			CompanyNameAnalyzer analyzer=new CompanyNameAnalyzer();
			CompanyNameSegment companyNameSegment=analyzer.analysis("北京东通信息技术有限责任公司");
			System.out.println("==========" + companyNameSegment);
		}
		
		{
			CompanyNameAnalyzer analyzer=new CompanyNameAnalyzer();
			CompanyNameSegment companyNameSegment=analyzer.analysis("山东佳士博粮油食品有限公司");
			System.out.println("==========" + companyNameSegment);
		}
		
		{
			CompanyNameAnalyzer analyzer=new CompanyNameAnalyzer();
			CompanyNameSegment companyNameSegment=analyzer.analysis("承德市丰泽隆贸易有限公司北京分公司");
			System.out.println("==========" + companyNameSegment);
		}
		
		
	}
	
}
