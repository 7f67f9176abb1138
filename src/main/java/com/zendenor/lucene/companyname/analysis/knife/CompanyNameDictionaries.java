/*
 * Loads the company-name word lists (industry, location, organisation, prefix, keyword) and a
 * location synonym table from .dic files under a ZooKeeper path read from the Solr properties.
 * Each list is parsed into word sets by name, sorted, and wrapped in a hash binary dictionary.
 * Dictionaries are built on first use and cached in static fields, so every instance shares them.
 * reload rebuilds one of them from new file bytes, chosen by the file name.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import com.zendenor.lucene.companyname.analysis.dic.ZKFileWordsReader;
import com.zendenor.lucene.solr.util.SolrConfigUtil;
import com.zendenor.zk.ILoadFromZK;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.paoding.analysis.dictionary.Dictionary;
import net.paoding.analysis.dictionary.HashBinaryDictionary;
import net.paoding.analysis.dictionary.Word;

public class CompanyNameDictionaries implements ILoadFromZK {
    protected Map<String, Set<Word>> allWords;
    private static Dictionary industry;
    private static Dictionary location;
    private static Dictionary orgDomestic;
    private static Dictionary prefix;
    private static Dictionary realKeyword;

    /**
     * Maps a trimmed word to the id of its synonym group, and locationSynonymDict maps that id to
     * the group's words. Both maps stay null until a non-empty synonym file loads.
     */
    private static HashMap<String, String> locationSynonymKeyDict = null;
    private static HashMap<String, Set<String>> locationSynonymDict = null;

    protected String charsetName = "UTF-8";

    /**
     * Base path of the dictionary files; the customer_dic_path property overrides /dic/customer.
     */
    private static final String zkDicHome = new SolrConfigUtil().getSolrProperties().getProperty("customer_dic_path", "/dic/customer");


    /**
     * 获取同义词的,统一使用第一次出现的同义词返回
     * 解决ningxia，nx 合并为ningxia
     */
    public Collection<String> getSynonymsWord(String str) {
        // Returns the stored group, not a copy. Null when the synonym file is empty or the word is
        // in no group; a null str throws. The class lock keeps a load or reload from being seen
        // half done.
        synchronized (CompanyNameDictionaries.class) {
            if (locationSynonymDict == null) {
                getLocationSynonymDict();
            }
            if (locationSynonymDict == null) {
                return null;
            }
            String keyStr = str.trim();
            String index = locationSynonymKeyDict.get(keyStr);
            return locationSynonymDict.get(index);
        }
    }

    private HashMap<String, Set<String>> getLocationSynonymDict() {
        if (locationSynonymDict == null) {
            Word[] words = getDictionaryWordsFromZK("location-synonyms");
            if (words != null && words.length > 0) {
                locationSynonymDict = new HashMap<String, Set<String>>();
                locationSynonymKeyDict = new HashMap<String, String>();
                for (int i = 0; i < words.length; i++) {
                    String v = String.valueOf(i);
                    String synonyms = words[i].getText();
                    String[] synonymsWords = synonyms.split(",");

                    Set<String> set = null;
                    String index = null;
                    for (String word : synonymsWords) {
                        String key = word.trim();
                        index = locationSynonymKeyDict.get(key);
                        if (index != null) {
                            break;
                        }
                    }
                    if (index == null) {
                        set = new HashSet<String>();
                        locationSynonymDict.put(v, set);
                        index = v;
                    } else {
                        set = locationSynonymDict.get(index);
                    }
                    for (String word : synonymsWords) {
                        String key = word.trim();
                        set.add(key);
                        locationSynonymKeyDict.put(key, index);
                    }
                }
            }
        }
        return locationSynonymDict;
    }


    public Dictionary getIndustry() {

        // Built on the first call from industry.dic and cached statically until reload replaces
        // it; the other dictionary getters follow the same pattern with their own file.
        if (industry == null) {

            industry = new HashBinaryDictionary(getDictionaryWords("industry"), 1024, 0.75f);
        }
        return industry;
    }

    public Dictionary getLocation() {

        if (location == null) {
            location = new HashBinaryDictionary(getDictionaryWords("location"), 1024, 0.75f);
        }
        return location;
    }

    public Dictionary getOrgDomestic() {
        if (orgDomestic == null) {
            orgDomestic = new HashBinaryDictionary(getDictionaryWords("org-domestic"), 1024, 0.75f);
        }
        return orgDomestic;
    }

    public Dictionary getPrefix() {
        if (prefix == null) {
            prefix = new HashBinaryDictionary(getDictionaryWords("prefix"), 1024, 0.75f);
        }
        return prefix;
    }

    public Dictionary getRealKeyword() {
        if (realKeyword == null) {
            realKeyword = new HashBinaryDictionary(getDictionaryWords("keyword"), 1024, 0.75f);
        }
        return realKeyword;
    }

    @Override
    public void reload(byte[] data, String path, String fileName) {
        try {
            Map<String, Set<Word>> dics = ZKFileWordsReader.readWords(fileName, new String(data, charsetName), charsetName);
            // Drops the last four characters, the .dic extension, so 'location.dic' selects
            // 'location'. A name that matches no branch changes nothing.
            String name = fileName.substring(0, fileName.length() - 4);
            Set<Word> set = dics.get(name);
            // A file with no word set under that name throws here; like every non-IO error it is
            // only printed, and the previous dictionary stays in place.
            Word[] words = set.toArray(new Word[set.size()]);
            Arrays.sort(words);
            if (name.equals("keyword")) {
                realKeyword = new HashBinaryDictionary(words, 1024, 0.75f);
            } else if (name.equals("prefix")) {
                prefix = new HashBinaryDictionary(words, 1024, 0.75f);
            } else if (name.equals("org-domestic")) {
                orgDomestic = new HashBinaryDictionary(words, 1024, 0.75f);
            } else if (name.equals("location-synonyms")) {
                // Takes the same class lock as getSynonymsWord while it clears and rebuilds the
                // synonym table.
                synchronized (CompanyNameDictionaries.class) {
                    locationSynonymDict = null;
                    getLocationSynonymDict();
                }
            } else if (name.equals("location")) {
                location = new HashBinaryDictionary(words, 1024, 0.75f);
            } else if (name.equals("industry")) {
                industry = new HashBinaryDictionary(words, 1024, 0.75f);
            }
        } catch (IOException e) {
            // IO failures while decoding the bytes are rethrown unchecked; anything else is only
            // printed.
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Word[] getDictionaryWords(String dicNameRelativeDicHome) {
        // Every getter goes through here, so all word lists come from ZooKeeper.
        return getDictionaryWordsFromZK(dicNameRelativeDicHome);
    }

    public Word[] getDictionaryWordsFromZK(String dicNameRelativeDicHome) {
        try {
            // Any failure, including a missing file or a file with no word set of that name, is
            // printed and rethrown unchecked. The lazy getters therefore fail rather than cache an
            // empty dictionary.
            byte data[] = SolrConfigUtil.zkClientUtil.getData(zkDicHome, dicNameRelativeDicHome + ".dic", this);
            Map<String, Set<Word>> dics;
            try {
                dics = ZKFileWordsReader.readWords(dicNameRelativeDicHome + ".dic", new String(data, charsetName), charsetName);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            Set<Word> set = dics.get(dicNameRelativeDicHome);
            Word[] words = set.toArray(new Word[set.size()]);
            Arrays.sort(words);
            return words;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
