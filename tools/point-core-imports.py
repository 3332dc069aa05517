#!/usr/bin/env python3
"""Points imports of the core concepts (issue 5) that resolve to nothing at the one class or function of that
name (AppContextHolder -> app.core, BaseFragment -> app.base, setVisible -> extensions, ...). Idempotent; run at the
project root after merging branches that bring more such imports: python3 tools/point-core-imports.py"""
import os,re,sys,collections
root='src/main/java'
T={}
def m(pkg,*names):
    for n in names: T[n]=pkg
m('app.core','AppContextHolder','AppContextBase','AppConfig','AppResources')
m('resources','asString','string','formatString')
m('app.common','resString')
m('app.base','BaseFragment','LayoutFragment')
m('base','ActionListener','BackAction','ActivityResultHandler','RootPopGuard')
m('app.alerts','AlertsTabListener')
m('navigation','TabChildFragment')
m('app.navigation','Navigator')
m('app.util','TimeFormatter','MessageReporter')
m('app.result','BaseEvent')
m('extensions','setVisible','setShown','setDisplayed','show','visible','setVisibleOrGone','visibleOrGone','setProgressVisible','setVisibleFlag','setGone',
  'setDebouncedClick','safeClick','setOnSingleClickListener','setDebouncedClickListener','setOnDebouncedClick','setOnDebouncedClickListener','debounceClick',
  'setThrottledClick','clickWithDebounce','setClickDebounced','onSingleClick','onSafeClick','onDebouncedClick','setSafeClickListener','setSafeClick',
  'setOnSafeClick','setOnSafeClickListener','setOnClickDelayed','clickDebounced','debouncedClickListener','setOnSingleClick','setOnClickNoFastClick','setDelayedClickListener',
  'setTextColorRes','setTextColorCompat','setColor','color','editTextColor','tint','setIconTint','textColorRes','backgroundTint','normalBackgroundColor',
  'onTextChanged','setOnTextChanged','addTextListener','addTextWatcher','addAfterTextChanged','setTextChangedListener','addInputListener','addTextChangedCallback',
  'onChange','debounceAfterTextChanged','afterTextChanged','addDebouncedTextListener',
  'readStyledAttributes','useStyledAttributes','obtainAttributes','applyStyledAttributes','withTypedArray','withStyledAttributes')
m('app.extensions','onClick','click','clicks','setOnClick','setClickListener','setClickAction')
m('util','ViewUtils2')
m('app.fragment.ext','putBundleValue','argument','bundleArgument')
m('events','AnalyticsEvent')
m('analytics','AppLifecycleState')
m('crashreport','ChatLauncher')
m('app.resources','ResourceProvider')
m('app.fonts','FontCache')
m('com.dralerex.truckloads.utils.view','CustomTypefaceSpan')
m('span','DrawableSpan')
m('com.dralerex.truckloads.utils','TLSpanUtils','AnalyticsParams')
m('com.dralerex.truckloads.booking','BookingAnalyticsParams')
m('app.util','DeviceInfo2','EmailValidator','PhoneUtils')
m('app.format','AddressFormatter')
m('app.session','SettingsCache','ExperimentManager','AppKeys','SessionTimer')
m('app.util','formatWithNumDecimalPart','formatWithOptionalDecimalPart','formatWithOneDecimalPart','formatSmallDistance','round','DateUtils2')
m('com.dralerex.truckloads.utils','DateFormatter')
m('strings','toTitleCase','ucFirst','toNumber')
m('app.extensions','navigate','navigateTo','navigateForResult','setFragmentResult')
special={('com/dralerex/truckloads/view/tools/CalculatorField.kt','extensions.withStyledAttributes'):'androidx.core.content.withStyledAttributes'}
decl=collections.defaultdict(set); src={}
pkgre=re.compile(r'^\s*package\s+([\w.]+)',re.M)
ktdecl=re.compile(r'^(?:(?:public|private|internal|protected|open|abstract|sealed|data|enum|annotation|inline|value|inner|final|const|lateinit|operator|infix|tailrec|suspend|external|fun interface)\s+)*(?:fun\s+interface|class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(`?\w+`?)',re.M)
jdecl=re.compile(r'^(?:(?:public|private|protected|abstract|final|static|sealed|non-sealed|strictfp)\s+)*(?:class|interface|enum|@interface|record)\s+(\w+)',re.M)
for d,_,fs in os.walk(root):
  for f in fs:
    if f.endswith(('.kt','.java')):
      p=os.path.join(d,f); t=open(p,encoding='utf-8',errors='replace').read(); src[p]=t
      mm=pkgre.search(t); pk=mm.group(1) if mm else ''
      for n in (ktdecl.findall(t) if f.endswith('.kt') else jdecl.findall(t)): decl[pk].add(n.strip('`'))
def resolves(imp):
  parts=imp.split('.')
  return any(parts[i] in decl.get('.'.join(parts[:i]),()) for i in range(1,len(parts)))
ext=('android.','androidx.','java.','javax.','kotlin.','kotlinx.','org.','io.reactivex.','okhttp3.','retrofit2.','com.google.','io.realm.','com.bumptech.','com.squareup.')
changed=0; files=0
imre=re.compile(r'^import\s+([\w.]+)(\s*;)?[ \t]*$',re.M)
for p,t in src.items():
  rel=os.path.relpath(p,root)
  out=[]; seen=set(); ch=False
  for line in t.split('\n'):
    mm=imre.match(line)
    if mm:
      imp=mm.group(1); semi=mm.group(2) or ''
      new=None
      if not resolves(imp) and not imp.startswith(ext):
        if (rel,imp) in special: new=special[(rel,imp)]
        else:
          parts=imp.split('.')
          if parts[-1] in T: new=T[parts[-1]]+'.'+parts[-1]
          elif len(parts)>2 and parts[-2] in T and parts[-2][0].isupper(): new=T[parts[-2]]+'.'+parts[-2]+'.'+parts[-1]
      if new:
        ch=True; changed+=1
        if new in seen: continue
        line='import '+new+semi
      seen.add(imp if not new else new)
    out.append(line)
  if ch:
    files+=1
    open(p,'w',encoding='utf-8').write('\n'.join(out))
print(changed,'imports in',files,'files')
